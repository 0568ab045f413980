/*
 * Binds a list of user profiles to rows of a layout chosen by the caller, showing avatar, name
 * and, where the layout has one, a role label. The label becomes a grant or revoke button only
 * when a role listener is set and the user is a student or an admin. The label's tag holds its
 * user, so one shared listener can tell which row was tapped.
 */
package com.lorrorex.courser.adapter.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 粉丝（用户）列表或宫格，itemLayout决定样式。设了roleListener时每行有设为/取消助教的按钮，按钮的tag是它的用户。
 */
public class FansAdapter extends ListAdapterBase<List<UserProfile>> {

    private final int itemLayout;

    private View.OnClickListener roleListener;

    public FansAdapter(Context context, int itemLayout) {
        super(context);
        this.itemLayout = itemLayout;
    }

    public void setRoleListener(View.OnClickListener roleListener) {
        this.roleListener = roleListener;
    }

    /**
     * 位置上的用户，超出范围时为null
     */
    public UserProfile getItemAt(int position) {
        // The bounds check goes through getCount, so a null list or a position out of range yields
        // null instead of throwing.
        return position >= 0 && position < getCount() ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        }
        UserProfile fan = data.get(position);
        // A missing icon passes a null address; the third argument is the default drawable that
        // AppUtils picks from the user's sex.
        ImageRender.getInstance().setImage((ImageView) convertView.findViewById(R.id.item_fan_icon),
                fan.user_icon == null ? null : fan.user_icon.url, AppUtils.getDefaultAvatar(fan.sex));
        ((TextView) convertView.findViewById(R.id.item_fan_name)).setText(fan.user_name);
        TextView role = (TextView) convertView.findViewById(R.id.item_fan_role);
        // Layouts without a role view skip this whole block, because findViewById returns null for
        // them.
        if (role != null) {
            // With a listener, an admin gets revoke and a student gets grant. Without one, or for
            // other users, the label reads assistant, is shown only for admins, and has its click
            // listener cleared so a recycled row stops responding.
            boolean editable = roleListener != null && (fan.isStudent() || fan.isAdmin());
            role.setVisibility(editable || fan.isAdmin() ? View.VISIBLE : View.GONE);
            role.setText(!editable ? R.string.teacher_role_assistant
                    : fan.isAdmin() ? R.string.teacher_role_revoke : R.string.teacher_role_grant);
            role.setTag(fan);
            role.setOnClickListener(editable ? roleListener : null);
        }
        return convertView;
    }
}
