/*
 * Backs a grid for picking and reordering subject tags. It works on its own copy of the list, so
 * moves leave the caller's list order unchanged. The selection is held as an object rather than an
 * index, so it follows its tag through moves. Tags whose id is RECOMMEND_ID or ZONGHE_ID stay
 * pinned: move refuses them and getView draws them disabled.
 */
package com.lorrorex.courser.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.TeacherSubject;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑学科标签的宫格：一份标签的副本，可以选中一个、拖动排序。“推荐”和“综合”固定不动。
 */
public class SubjectEditAdapter extends BaseAdapter {

    private final Context context;

    private final List<TeacherSubject> subjects;

    private TeacherSubject selected;

    public SubjectEditAdapter(Context context, List<TeacherSubject> subjects, int selectedPosition) {
        this.context = context;
        this.subjects = new ArrayList<TeacherSubject>(subjects);
        // A selectedPosition at or past the end leaves nothing selected. The caller's list is read
        // here; at this point it is in the same order as the copy.
        selected = selectedPosition < subjects.size() ? subjects.get(selectedPosition) : null;
    }

    public List<TeacherSubject> getSubjects() {
        return subjects;
    }

    public int getSelectedPosition() {
        // indexOf gives -1 when nothing is selected, and Math.max turns that into 0, so the result
        // is never negative.
        return Math.max(0, subjects.indexOf(selected));
    }

    public void setSelectedPosition(int position) {
        // A position outside the list throws, as List.get does.
        selected = subjects.get(position);
        notifyDataSetChanged();
    }

    /**
     * 把from位置的标签移到to位置；涉及固定标签时不动，返回是否移动了
     */
    public boolean move(int from, int to) {
        if (isFixed(from) || isFixed(to)) {
            return false;
        }
        // remove shifts later items down before add runs, so to is read against the shortened
        // list: moving 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        subjects.add(to, subjects.remove(from));
        notifyDataSetChanged();
        return true;
    }

    private boolean isFixed(int position) {
        int id = subjects.get(position).getSubjectId();
        return id == TeacherSubject.RECOMMEND_ID || id == TeacherSubject.ZONGHE_ID;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_subject, parent, false);
        }
        TextView name = (TextView) convertView;
        name.setText(subjects.get(position).getSubjectName());
        // equals decides the highlight, so it depends on TeacherSubject equality rather than on
        // position.
        name.setSelected(subjects.get(position).equals(selected));
        name.setEnabled(!isFixed(position));
        return convertView;
    }
}
