/*
 * Edits, in place, the ConstraintSet that a MotionLayout keeps for its end state, so the loading
 * row takes the new layout in that state. The method clears old edges before connecting new ones
 * and writes sizes directly into the constraint's layout data. It also adds a textSize entry to
 * the text's custom attributes, which MotionLayout interpolates like its other custom attributes.
 */
package landing.ui;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.CHAIN_PACKED;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.content.Context;
import android.content.res.Resources;

import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.meltara.speech.voicereadsdk.R;

/**
 * 通过 {@link ConstraintSet} API 在运行时调整 MotionLayout 结束状态中加载图标与文本的约束。
 *
 * @see ConstraintSet
 * @see MotionLayout
 */
public abstract class LandingConstraints {

    /**
     * 修改指定 {@link MotionLayout} 的结束状态约束：
     * <ul>
     *   <li>加载图标的上下边与文本对齐</li>
     *   <li>加载图标尺寸固定为 12dp</li>
     *   <li>加载图标与文本组成紧凑的水平链</li>
     *   <li>文本结束边连接父容器结束边，起始边连接加载图标结束边并设置 5dp 间距</li>
     *   <li>为文本设置 {@code textSize=11} 的 {@link ConstraintAttribute}</li>
     * </ul>
     *
     * @param layout MotionLayout 容器
     */
    public static void applyLandingLayout(MotionLayout layout, Context context) {
        Resources res = context.getResources();
        // The set is changed in place; nothing is applied to the layout in this method.
        ConstraintSet cs = layout.getConstraintSet(R.id.end);
        // The old bottom link is cleared first, so the new link to the text's bottom replaces it.
        cs.clear(R.id.xlx_voice_iv_loading, BOTTOM);
        cs.connect(R.id.xlx_voice_iv_loading, BOTTOM, R.id.xlx_voice_tv_load_more, BOTTOM);
        cs.connect(R.id.xlx_voice_iv_loading, TOP, R.id.xlx_voice_tv_load_more, TOP);
        cs.connect(R.id.xlx_voice_iv_loading, START, PARENT_ID, START);
        cs.connect(R.id.xlx_voice_iv_loading, END, R.id.xlx_voice_tv_load_more, START);
        int size = res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_12);
        // Width and height are written directly as pixels taken from the 12 dp dimension.
        cs.getConstraint(R.id.xlx_voice_iv_loading).layout.mWidth = size;
        cs.getConstraint(R.id.xlx_voice_iv_loading).layout.mHeight = size;
        // 加载图标和文本组成一个水平链，起始位置为加载图标
        cs.addToHorizontalChain(R.id.xlx_voice_iv_loading, PARENT_ID, R.id.xlx_voice_tv_load_more);
        cs.setHorizontalChainStyle(R.id.xlx_voice_iv_loading, CHAIN_PACKED);

        // 文本结束边连接父容器，起始边连接加载图标
        cs.clear(R.id.xlx_voice_tv_load_more, START);
        cs.clear(R.id.xlx_voice_tv_load_more, END);
        cs.connect(R.id.xlx_voice_tv_load_more, END, PARENT_ID, END);
        cs.connect(R.id.xlx_voice_tv_load_more, START, R.id.xlx_voice_iv_loading, END,
                res.getDimensionPixelOffset(R.dimen.xlx_voice_dp_5));
        // 优先通过反射创建 textSize 自定义属性，失败时使用公开构造器

        ConstraintAttribute constraint;
        try {
            // Tries a four-argument constructor by reflection, passing true as the last value. Any
            // exception, such as no such constructor existing, falls back to the three-argument
            // constructor with the same name, type and value.
            constraint = ConstraintAttribute.class.getConstructor(String.class, ConstraintAttribute.AttributeType.class, Object.class, boolean.class).newInstance("textSize", ConstraintAttribute.AttributeType.FLOAT_TYPE, 11F, true);
        } catch (Exception e) {
            constraint = new ConstraintAttribute("textSize", ConstraintAttribute.AttributeType.FLOAT_TYPE, 11F);
        }
        // Stored under the attribute name, so a later put with "textSize" replaces this entry.
        cs.getConstraint(R.id.xlx_voice_tv_load_more).mCustomConstraints.put("textSize", constraint);
    }
}
