/*
 * A TextView that truncates its own text. It keeps the full text and, just before drawing, cuts it
 * to fit maxLines, dropping words from the end and appending "...". onTextChanged and setMaxLines
 * only set needsEllipsis, and onDraw does the work once per change. The truncated copy is written
 * back with settingText raised, so it is not taken as new full text. Listeners hear only when the
 * truncated state flips.
 */
package com.lorrorex.courser.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

    private static final String ELLIPSIS = "...";//省略号内容

    public static interface EllipsisListener {

        /**
         * Method that will be called when the status of ellipsizing changed.
         */
        void onEllipsizeChanged(boolean ellipsized);//省略状态变化
    }

    /**
     * Notified in the order they were added; addEllipsisListener rejects null with a
     * NullPointerException.
     */
    private final List<EllipsisListener> ellipsisListeners = new ArrayList<EllipsisListener>();
    private boolean ellipsized;//是否显示省略
    private boolean needsEllipsis;//是否需要显示省略
    private boolean settingText;//在设置文字
    private String fullText;//全部文字

    /**
     * -1 means no limit was recorded through setMaxLines, and in that case ellipsize leaves the
     * text whole.
     */
    private int maxLines = -1; //原始设置的最大行数
    /**
     * Mirrored from setLineSpacing so the measuring StaticLayout wraps lines exactly as the
     * displayed text does; otherwise the line counts could disagree.
     */
    private float lineSpacingMultiplier = 1.0f;//行间距比例
    private float lineSpacingExtra = 0.0f;//行间距额外


    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 追加省略号监听
     */
    public void addEllipsisListener(EllipsisListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        ellipsisListeners.add(listener);
    }

    /**
     * 取消省略号监听
     */
    public void removeEllipsisListener(EllipsisListener listener) {
        ellipsisListeners.remove(listener);
    }

    /**
     * 返回是否已生效省略
     */
    public boolean isEllipsized() {
        return ellipsized;
    }

    /**
     * 为指定行指定生效
     */
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Raising needsEllipsis makes the next onDraw recompute against the new limit.
        this.maxLines = maxlines;
        needsEllipsis = true;
    }

    /**
     * 返回生效最大行数
     */
    @Override
    public int getMaxLines() {
        // Returns the value recorded here, so ellipsize sees -1 when no limit was set.
        return maxLines;
    }

    /**
     * A noop; this view does its own ellipsizing.
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    /**
     * 自定义行间距
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Skips changes made by ellipsize itself; otherwise the truncated text would overwrite
        // fullText and the dropped words could not return.
        if (!settingText) {
            fullText = text.toString();
            needsEllipsis = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsEllipsis) {
            // Calls the superclass because this class's own setEllipsize does nothing. This clears
            // framework truncation so it cannot stack with the manual ellipsis.
            super.setEllipsize(null);
            ellipsize();
        }
        super.onDraw(canvas);
    }

    /**
     * 生效省略号
     */
    private void ellipsize() {

        int maxLines = getMaxLines();//获得设置的限制最大行数
        String workingText = fullText;
        boolean ellipsized = false;

        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);//生成排版
            if (layout.getLineCount() > maxLines) {
                // Example: with maxLines 2 and a four-line layout, getLineEnd(1) is the offset
                // just past the second line, so workingText keeps exactly what fits in two lines.
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();

                // Appending "..." can push the text onto an extra line, so words are dropped from
                // the end one at a time until text plus ellipsis fits. If no space remains, the
                // loop stops and keeps what is left.
                while (createWorkingLayout(workingText + ELLIPSIS).getLineCount() > maxLines) {
                    int lastSpace = workingText.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                }
                workingText = workingText + ELLIPSIS;
                ellipsized = true;
            }
        }

        //新的显示文字如果和原来不同
        if (!workingText.equals(getText())) {
            // Makes onTextChanged ignore this setText; the finally block lowers the flag even if
            // setText throws.
            settingText = true;
            try {
                setText(workingText);
            } finally {
                settingText = false;
            }
        }

        //不需要再省略了
        needsEllipsis = false;

        //省略号状态接口回调
        if (ellipsized != this.ellipsized) {
            // Fires only on a change of state, so two truncating passes in a row notify listeners
            // once.
            this.ellipsized = ellipsized;
            for (EllipsisListener listener : ellipsisListeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    /**
     * 生成排版
     */
    private Layout createWorkingLayout(String workingText) {
        // Measures with the view's paint, its content width (width minus horizontal padding) and
        // the mirrored spacing, matching how the text is drawn.
        return new StaticLayout(workingText, getPaint(), getWidth()
                - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingExtra, false);
    }

}
