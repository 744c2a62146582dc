/*
 * Stand-in for androidtagview's TagView: only its click listener, which TagContainerLayout calls
 * with the tapped tag's position and text.
 */
package co.lujun.androidtagview;

/**
 * This is a plain class holding the listener, unlike the library, where TagView is a view.
 */
public class TagView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
