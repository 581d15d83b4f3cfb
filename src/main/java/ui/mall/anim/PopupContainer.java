/*
 * Builds a full-screen dimmed layer over an activity's content and shows chosen views above the
 * dim. Each overlay entry knows how to show itself in the container and how to undo that. showIn
 * shows every entry, then adds the container to android.R.id.content only if it has no parent yet.
 * dismissFrom dismisses and forgets every entry, then removes the container. PopupBuilder creates
 * the container and applies the dim color in build.
 */
package ui.mall.anim;

import util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 弹窗的父布局容器
 **/
public class PopupContainer extends FrameLayout {

    /**
     * Entries are kept in the order they were added. dismissFrom empties this list, so overlays
     * must be added again before the next showIn.
     */
    public final List<OverlayEntry> overlays = new ArrayList<>();

    public PopupContainer(Context context) {
        this(context, null);
    }

    public PopupContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupContainer(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes the container consume touches, so taps on the dim do not reach the
        // views underneath.
        setClickable(true);
    }

    /**
     * 将当前页面从页面中移除
     */
    public void dismissFrom(Activity activity) {
        // Removing through the iterator lets the list be cleared during the loop without a
        // ConcurrentModificationException.
        for (Iterator<OverlayEntry> iterator = overlays.iterator(); iterator.hasNext(); ) {
            OverlayEntry overlay = iterator.next();
            overlay.dismiss();
            iterator.remove();
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(this);
    }

    public void addViewOverlay(View view) {
        ViewOverlayEntry viewOverlayEntry = new ViewOverlayEntry(this, view);
        overlays.add(viewOverlayEntry);
    }

    /**
     * The parent check means a repeated call only re-shows the entries and never adds the
     * container twice.
     */
    public void showIn(Activity activity) {
        for (OverlayEntry overlay : overlays) {
            overlay.show();
        }
        if (getParent() != null) {
            return; // 已经被添加过
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface OverlayEntry {
        void show();

        void dismiss();
    }

    public static class ViewOverlayEntry implements OverlayEntry {

        public final PopupContainer owner;
        public final View view;
        public int originalVisibility;
        public ViewGroup.LayoutParams originalParams;
        public ViewGroup parentGroup;
        public int originalIndex;

        public ViewOverlayEntry(PopupContainer owner, View view) {
            this.owner = owner;
            this.view = view;
        }

        @Override
        public void show() {
            // The early return keeps a second show from overwriting the saved visibility, parent
            // and index with the lifted state.
            if (view.getParent() == owner) {
                return; // 已经被添加过
            }
            originalVisibility = view.getVisibility();
            view.setVisibility(View.VISIBLE);
            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The view must have a ViewGroup parent. Its parent, place, params and visibility are
            // kept so dismiss can restore them.
            parentGroup = (ViewGroup) view.getParent();
            originalParams = view.getLayoutParams();
            originalIndex = parentGroup.indexOfChild(view);
            parentGroup.removeView(view);
            // The lifted view keeps its size and is placed by margins at its screen position minus
            // its translation, because the translation stays on the view and would otherwise count
            // twice. For example, at screen x 300 with translationX 50, leftMargin is 250 and the
            // view still draws at 300.
            FrameLayout.LayoutParams params = new LayoutParams(view.getWidth(), view.getHeight());
            params.leftMargin = (int) (location[0] - view.getTranslationX());
            params.topMargin = (int) (location[1] - view.getTranslationY());
            owner.addView(view, params);
        }

        @Override
        public void dismiss() {
            // Only a view that show lifted is restored. Re-inserting it at the saved index with
            // the saved params keeps the parent's sibling order.
            if (view.getParent() != owner) {
                return; // 未被添加过
            }
            view.setVisibility(originalVisibility);
            owner.removeView(view);
            if (parentGroup != null) {
                parentGroup.addView(view, originalIndex, originalParams);
            }
        }
    }

    /**
     * Shows a bitmap snapshot of the view at its screen position instead of moving the real view,
     * and sends clicks on the snapshot to the given listener.
     */
    public static class ImageOverlayEntry implements OverlayEntry {

        public final PopupContainer owner;
        public final View imageView;
        public final ViewGroup.LayoutParams layoutParams;

        public ImageOverlayEntry(PopupContainer owner, View view, OnClickListener clickListener) {
            Context context = owner.getContext();
            ImageView imageView = new ImageView(context);
            // The snapshot and position are captured once, here, so later changes to the view do
            // not show up in the overlay.
            final Bitmap bitmap = ViewUtils.toBitmap(view);
            imageView.setImageBitmap(bitmap);

            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            LayoutParams layoutParams = new LayoutParams(view.getWidth(), view.getHeight());
            layoutParams.leftMargin = location[0];
            layoutParams.topMargin = location[1];
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });

            this.owner = owner;
            this.imageView = imageView;
            this.layoutParams = layoutParams;
        }

        @Override
        public void show() {
            ViewParent parent = imageView.getParent();
            if (parent == owner) {
                return;
            }
            owner.addView(imageView, layoutParams);
        }

        @Override
        public void dismiss() {
            ViewParent parent = imageView.getParent();
            if (parent != owner) {
                return;
            }
            owner.removeView(imageView);
        }
    }

    public static class PopupBuilder {

        public final PopupContainer container;
        public final Activity activity;
        /**
         * The default dim is black with alpha 0xBF (191/255), about 75% opaque.
         */
        public int overlayColor = Color.parseColor("#BF000000");

        public PopupBuilder(Activity activity) {
            this.activity = activity;
            container = new PopupContainer(activity);
        }

        public PopupContainer build() {
            container.setBackgroundColor(overlayColor);
            return container;
        }

    }
}
