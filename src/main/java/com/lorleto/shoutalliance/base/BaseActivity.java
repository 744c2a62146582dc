/*
 * Common base for the app's activities. It registers the activity with the default EventBus only
 * when a subclass declares a @Subscribe method, and unregisters it on destroy. It runs the
 * abstract initData and then initListener once, on the first onStart. Its setContentView looks up
 * an optional shared title bar (title text, right-hand image, back arrow) that setHomeTitle and
 * setSubTitleImage then fill, and it offers helpers for layouts drawn under a transparent status
 * bar.
 */
package com.lorleto.shoutalliance.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Keeps the hooks to one run, so later onStart calls (for example on returning from another
     * activity) do not refetch data or attach listeners twice.
     */
    private boolean mInitialized;
    protected TextView mHomeTitle;
    protected ImageView mSubTitleImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // greenrobot EventBus throws when a registered object has no @Subscribe methods, so
        // registration depends on the reflective check below.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * initData 与 initListener 在子类 onCreate 之后、首次 onStart 的其余部分之前各执行一次。
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mInitialized) {
            mInitialized = true;
            initData();
            initListener();
        }
    }

    @Override
    protected void onDestroy() {
        // Checked first because activities without subscribers were never registered in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each lookup returns null when the layout lacks that view, which is why the setters and
        // the back-arrow wiring check for null.
        mHomeTitle = findViewById(R.id.home_title);
        mSubTitleImage = findViewById(R.id.sub_title_image);
        View back = findViewById(R.id.back_image);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow behaves the same as the system back key.
                    onBackPressed();
                }
            });
        }
    }

    protected abstract void initData();

    protected abstract void initListener();

    protected void setHomeTitle(int stringRes) {
        // Resolves the resource and delegates to the String overload.
        setHomeTitle(getString(stringRes));
    }

    protected void setHomeTitle(String title) {
        if (mHomeTitle != null) {
            mHomeTitle.setText(title);
        }
    }

    /**
     * Makes the right-hand title image visible, sets its picture and replaces its click handler;
     * does nothing if the layout has no such view.
     */
    protected void setSubTitleImage(int drawableRes, View.OnClickListener listener) {
        if (mSubTitleImage != null) {
            mSubTitleImage.setVisibility(View.VISIBLE);
            mSubTitleImage.setImageResource(drawableRes);
            mSubTitleImage.setOnClickListener(listener);
        }
    }

    /**
     * 内容延伸到状态栏下方，需在 setContentView 之前调用。
     */
    protected void hideStatusBar() {
        // From Lollipop on, the layout extends under a transparent status bar; older versions fall
        // back to the translucent-status window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void setStatusBarHeight(View view) {
        // Looks up the platform's status_bar_height dimension so that a spacer view can push
        // content below a transparent bar; if the resource is not found, the view's height is left
        // unchanged.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            view.getLayoutParams().height = getResources().getDimensionPixelSize(resId);
        }
    }

    protected void setStatusBarDarkTextColor(boolean dark) {
        // The light-status-bar flag, which gives dark icons, exists only from Marshmallow on; on
        // older versions the call has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so the fullscreen
            // layout flags set by hideStatusBar are kept.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    private boolean hasSubscriber() {
        // getDeclaredMethods sees only the methods that each class declares itself, so the loop
        // climbs from the runtime class up to, but not including, BaseActivity.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
