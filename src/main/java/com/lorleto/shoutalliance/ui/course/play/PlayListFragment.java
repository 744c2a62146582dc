/*
 * Shows a play history list that arrives as a JSON string in the fragment arguments, and passes
 * back-arrow and item taps to the hosting activity. newInstance stores an int id and the JSON;
 * onCreate parses the JSON with Gson into mList and keeps the id as a string. onCreateView binds
 * the views. initData then gives the RecyclerView an adapter over that same mList, and
 * initListener sets up the top bar. The host must implement OnFragmentInteractionListener, or
 * onAttach throws.
 */
package com.lorleto.shoutalliance.ui.course.play;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.application.MainApplication;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.db.databases.AppDatabase;
import com.lorleto.shoutalliance.interfaces.OnRecyclerListener;
import com.lorleto.shoutalliance.model.PlayHistoryModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PlayListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PlayListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlayListFragment extends BaseFragment {
    private static final String TAG = "PlayListFragment";

    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.sub_title_text)
    TextView subTitleText;
    @BindView(R.id.sub_title_image)
    ImageView subTitleImage;
    @BindView(R.id.red_dot)
    View redDot;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Set in onCreateView and released in onDestroyView, so each bind is paired with one unbind.
     */
    Unbinder unbinder;

    private OnFragmentInteractionListener mListener;
    private PlayHistoryAdapter mAdapter;

    /**
     * The adapter is given this same list instance, so rows added in onCreate are already there
     * when initData builds the adapter.
     */
    private List<PlayHistoryModel> mList = new ArrayList<>();

    /**
     * The int id from the arguments turned into decimal text, for example 7 becomes "7"; the
     * adapter receives it as a String.
     */
    private String mId;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set in initData; nothing here reads it.
     */
    private AppDatabase appDatabase;


    public PlayListFragment() {
        // Required empty public constructor
    }

    /**
     * json is read back as a JSON array of PlayHistoryModel objects, so it must have that shape.
     */
    public static PlayListFragment newInstance(int id, String json) {
        PlayListFragment fragment = new PlayListFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        appDatabase = MainApplication.getInstance().getDB();

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new PlayHistoryAdapter(getActivity(), mList, mId);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setListener(new OnRecyclerListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onItemClick(int position) {
                // The position indexes mList, the list the adapter draws, so the tapped row and
                // the model match.
                PlayHistoryModel model = mList.get(position);
                if (ObjectUtils.nonNull(mListener)) {
                    // Reports the model's own id, not the row position, so the host does not need
                    // the list to know what was tapped.
                    mListener.onItemClick(model.id);
                }

                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        // Needs the views bound by onCreateView, like initData.
        backImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.back_arrow));
        homeTitle.setText("播放列表");

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.nonNull(mListener)) {
                    mListener.onBackClick();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent, so that case yields "0".
            mId = getArguments().getInt("id") + "";
            String json = getArguments().getString("json");
            // The anonymous TypeToken keeps the generic List<PlayHistoryModel> type, which Gson
            // needs to build model objects rather than untyped maps.
            List<PlayHistoryModel> list = new Gson().fromJson(json, new TypeToken<List<PlayHistoryModel>>() {
            }.getType());
            mList.addAll(list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they stop referring to the destroyed layout.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface fails here at attach time, not later on
        // the first tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, the nonNull checks in the click handlers make taps after detach do
        // nothing.
        mListener = null;
    }

    /**
     * The two callbacks this fragment sends out: a back-arrow tap and a tap on an item, carrying
     * that item's id.
     */
    public interface OnFragmentInteractionListener {
        void onBackClick();

        void onItemClick(String id);
    }
}
