/*
 * Binds teachers to rows that show avatar, name, subject, a formatted fan count and a follow
 * toggle. A row tap goes to the select listener given to the constructor, which is called without
 * a null check and so must be non-null. Every follow button shares one click listener and carries
 * its teacher in its view tag. The button's text and selected state come from teacher.followed, so
 * a changed flag appears only after the row is bound again, for example after setData.
 */
package com.lorrorex.courser.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 老师列表：头像、名字、学科、粉丝数和关注按钮。点一行选中老师，关注按钮的tag是它的老师。
 */
public class TeacherListAdapter extends ListAdapterBase<List<Teacher>> {

    /** 选中了一位老师 */
    public interface TeacherSelectListener {
        void onTeacherSelected(Teacher teacher);
    }

    private final TeacherSelectListener selectListener;

    private final View.OnClickListener followListener;

    public TeacherListAdapter(Context context, TeacherSelectListener selectListener, View.OnClickListener followListener) {
        super(context);
        this.selectListener = selectListener;
        this.followListener = followListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_list, parent, false);
        }
        // Declared final so the anonymous click listener below can capture this row's teacher.
        final Teacher teacher = data.get(position);
        ImageRender.getInstance().setImage((ImageView) convertView.findViewById(R.id.item_teacher_icon),
                teacher.teacher_icon == null ? null : teacher.teacher_icon.url, AppUtils.getDefaultAvatar(teacher.teacher_sex));
        ((TextView) convertView.findViewById(R.id.item_teacher_name)).setText(teacher.teacher_name);
        ((TextView) convertView.findViewById(R.id.item_teacher_subject)).setText(teacher.teacher_subject_name);
        ((TextView) convertView.findViewById(R.id.item_teacher_fans)).setText(
                context.getString(R.string.teacher_fans_count_format, AppUtils.getCountText(teacher.display_fans_count)));
        TextView follow = (TextView) convertView.findViewById(R.id.item_teacher_follow);
        follow.setText(teacher.followed ? R.string.teacher_followed : R.string.teacher_follow);
        // The selected state lets the layout style followed and unfollowed buttons differently on
        // the same view.
        follow.setSelected(teacher.followed);
        follow.setTag(teacher);
        follow.setOnClickListener(followListener);
        // A new listener on every bind keeps a recycled row pointing at the teacher it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onTeacherSelected(teacher);
            }
        });
        return convertView;
    }
}
