/*
 * Draws a flattened department and staff tree in a list. Each entry of items is a map whose "data"
 * is an Organization (a department row) or a UserInfo (a staff row), with "level" and "isExpand"
 * parsed from their toString. getView inflates one of two layouts and reuses a recycled view only
 * when its tag, the map it last showed, holds the same kind of data. It then styles the indent,
 * connector image, background and divider from the level and from the entries directly above and
 * below. Staff rows also read static state on ContactsMianActivity and ChatCardMianActivity, and
 * the hosting Context decides whether department counts and checkboxes appear.
 */
package com.quamefen.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.activity.contacts.ContactsMianActivity;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

import java.util.List;
import java.util.Map;

public class ContactTreeAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. getView reads the neighbours at position - 1 and position +
     * 1, so the entries must be in display order.
     */
    private List<Map<String, Object>> items;

    /**
     * Indexed by level: [0] is the connector drawn when the entry above is expanded and shallower,
     * [1] is the plain continuation line. Slots 0 and 1 are empty because only levels 2 and up
     * read this table, and a level above 7 would throw ArrayIndexOutOfBoundsException.
     */
    private int[][] levelIcons = {{}, {}, {R.drawable.dept_level1, R.drawable.dept_line_level1}, {R.drawable.dept_level2, R.drawable.dept_line_level2}, {R.drawable.dept_level3, R.drawable.dept_line_level3}, {R.drawable.dept_level4, R.drawable.dept_line_level4}, {R.drawable.dept_level5, R.drawable.dept_line_level5}, {R.drawable.dept_level6, R.drawable.dept_line_level6}};

    /**
     * Divider colour for levels 1 to 7. Slot 0 holds no resource.
     */
    private int[] levelHLineColors = new int[]{0, R.color.dept_h_line_level_1, R.color.dept_h_line_level_2, R.color.dept_h_line_level_3, R.color.dept_h_line_level_4, R.color.dept_h_line_level_5, R.color.dept_h_line_level_6, R.color.dept_h_line_level_7};

    /**
     * Row background per level, [0] when collapsed and [1] when expanded. Staff rows override this
     * with the last row (the level 7 colours) whatever their own level.
     */
    private int[][] levelBackgroundColors = {{0, 0}, {R.color.dept_level_1, R.color.dept_level_1_select}, {R.color.dept_level_2, R.color.dept_level_2_select}, {R.color.dept_level_3, R.color.dept_level_3_select}, {R.color.dept_level_4, R.color.dept_level_4_select}, {R.color.dept_level_5, R.color.dept_level_5_select}, {R.color.dept_level_6, R.color.dept_level_6_select}, {R.color.dept_level_7, R.color.dept_level_7_select}};

    private Context context;

    /**
     * The context is used for inflation, dp conversion and resources, and for instanceof checks
     * against the hosting activity.
     */
    public ContactTreeAdapter(Context ctx, List<Map<String, Object>> items) {
        super();
        this.context = ctx;
        this.items = items;
    }

    public Map<String, Object> getItemData(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemData(position);
    }

    /**
     * Ids are positions, so they shift whenever items is reordered or changed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * The steps run in a fixed order: reuse or inflate the layout, size the indent, pick the
     * connector, set the level background, lay out the divider, then fill the department or staff
     * content. The staff branch overwrites the background set earlier, and the map is stored as
     * the tag last so the next reuse check can read it.
     */
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        // 当前项数据
        Map<String, Object> itemData = getItemData(position);
        // 当前显示的是否部门
        boolean isDept = (itemData.get("data") instanceof Organization);
        // 复用视图是否部门
        boolean isConvertDept = false;
        if (convertView != null) {
            // Every view returned here carries its item map as tag, so the cast holds for views
            // this adapter produced. Only the kind of the old data is compared, so that staff data
            // is never bound into a department layout or the other way round.
            Map<String, Object> oldItemData = (Map<String, Object>) convertView.getTag();
            isConvertDept = (oldItemData.get("data") instanceof Organization);
        }

        // 复用
        if (convertView == null || isDept != isConvertDept) {
            if (isDept) {
                convertView = LayoutInflater.from(context).inflate(R.layout.contact_team_dept_item, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.contact_team_user_item, null);
            }
        }

        // 级别
        int level = Integer.valueOf(itemData.get("level").toString());

        // 缩进处理
        LinearLayout itemLeftLayout = (LinearLayout) convertView.findViewById(R.id.item_left_layout);
        RelativeLayout.LayoutParams leftLayoutLp = (RelativeLayout.LayoutParams) itemLeftLayout.getLayoutParams();
        // Indent width is 0dp for level 1 and (level + 1) * 5dp deeper down, so level 3 gives
        // 20dp; a fixed 5dp left margin is added. The cast needs item_left_layout to sit inside a
        // RelativeLayout in both layouts.
        leftLayoutLp.width = AppUtils.dipToPx(context, level == 1 ? 0 : (float) ((level + 1) * 5));
        leftLayoutLp.leftMargin = AppUtils.dipToPx(context, 5);
        itemLeftLayout.setLayoutParams(leftLayoutLp);

        // 左侧线样式
        if (level >= 2) {
            // The first entry has nothing above it, so its connector image is not set here.
            ImageView leftImg = (ImageView) convertView.findViewById(R.id.item_left_img);

            // 判断上一项展开状态
            if (position > 0) {
                Map<String, Object> upItemData = items.get(position - 1);
                boolean isUpExpand = Boolean.valueOf(upItemData.get("isExpand").toString());
                int upLevel = Integer.valueOf(upItemData.get("level").toString());
                // 上一项展开且当前级别更深
                if (isUpExpand && level > upLevel) {
                    // Example: the entry above is expanded at level 2 and this one is level 3, so
                    // levelIcons[3][0] is used. A sibling at the same level, or an entry under a
                    // collapsed one, gets [1].
                    leftImg.setImageResource(levelIcons[level][0]);
                } else {
                    leftImg.setImageResource(levelIcons[level][1]);
                }
            }
        }

        boolean isExpand = Boolean.valueOf(itemData.get("isExpand").toString());
        // 是否最后一个
        boolean isLast = false;
        // isLast is true only when the next entry is shallower, e.g. level 3 followed by level 2.
        // The final entry of the list has no successor and stays false.
        if (position < items.size() - 1) {
            Map<String, Object> downItemData = getItemData(position + 1);
            int downlevel = Integer.valueOf(downItemData.get("level").toString());
            if (downlevel < level) {
                isLast = true;
            }
        }

        // 展开收起样式
        convertView.setBackgroundColor(context.getResources().getColor(isExpand ? levelBackgroundColors[level][1] : levelBackgroundColors[level][0]));

        // 水平分隔线
        RelativeLayout.LayoutParams lineLp = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.item_line).getLayoutParams();
        // 通过排版控制缩进
        lineLp.leftMargin = AppUtils.dipToPx(context, (level == 1 || isLast) ? 0 : (float) ((level + 1) * 5));
        // The divider indent mirrors the row indent, e.g. 15dp at level 2, but level 1 rows and
        // rows with isLast start the divider at 0dp.
        lineLp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        View itemLineView = convertView.findViewById(R.id.item_line);
        itemLineView.setBackgroundColor(context.getResources().getColor(levelHLineColors[level]));
        itemLineView.setLayoutParams(lineLp);
        // Expanded rows hide their divider; collapsed rows show it.
        itemLineView.setVisibility(isExpand ? View.GONE : View.VISIBLE);

        if (isDept) { // 部门项
            ImageView itemArrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            // Levels 1 to 3 use the regular arrows and level 4 and deeper the white ones; down
            // means expanded, right means collapsed.
            if (level < 4) {
                itemArrow.setImageResource(isExpand ? R.drawable.arrow_bottom : R.drawable.arrow_right);
            } else {
                itemArrow.setImageResource(isExpand ? R.drawable.arrow_white_bottom : R.drawable.arrow_white_right);
            }

            // 部门数据
            Organization dept = (Organization) itemData.get("data");
            // 部门项名称
            TextView itemDeptName = (TextView) convertView.findViewById(R.id.item_dept_name);
            // 通讯录页显示部门人数
            if (context instanceof ContactsMianActivity) {
                // The count is appended only when the host is ContactsMianActivity and the number
                // is zero or more, e.g. the name plus " (12)". A negative number shows the name
                // alone.
                itemDeptName.setText(dept.getCname() + (dept.getNumber() >= 0 ? " (" + dept.getNumber() + ")" : ""));
            } else {
                itemDeptName.setText(dept.getCname());
            }

            // 一级部门展开后文本变白
            if (isExpand && level == 1) {
                // Only an expanded level-1 department gets white text. Every other case resets the
                // normal colour, so a recycled view does not keep the white.
                itemDeptName.setTextColor(context.getResources().getColor(R.color.text_white));
            } else {
                itemDeptName.setTextColor(context.getResources().getColor(R.color.contact_text));
            }
        } else { // 员工项
            // 员工数据
            UserInfo user = (UserInfo) itemData.get("data");
            ImageView addressbook_team_is_online_img = (ImageView) convertView.findViewById(R.id.addressbook_team_is_online_img);//在线离线视图
            // Three cases pick the staff styling. If the sid is listed in the static
            // ContactsMianActivity.tagPrimary while ChatCardMianActivity.isActive, the row gets
            // normal text and the online mark. Otherwise status 3 gives grey text, the shade
            // overlay and the offline mark, and any other status gives normal text, with the
            // offline mark only while isActive. Each branch sets every view it touches, so a
            // recycled row is fully rewritten.
            if(ContactsMianActivity.tagPrimary.indexOf(user.getSid())!=-1 && ChatCardMianActivity.isActive){
                TextView userNameText = (TextView) convertView.findViewById(R.id.item_user_name);
                userNameText.setText(user.getCname());
                userNameText.setTextColor(Color.parseColor("#606770"));//设置颜色
                TextView userTelText = (TextView) convertView.findViewById(R.id.item_user_tel);
                userTelText.setText(user.getAccount());
                userTelText.setTextColor(Color.parseColor("#606770"));//设置颜色
                TextView userPostText = (TextView) convertView.findViewById(R.id.item_user_post);
                userPostText.setText(user.getJobPosition());
                ImageView userImg = (ImageView) convertView.findViewById(R.id.item_user_head);
                AppUtils.loadUserPhoto(user.getSid(), userImg, user.getApp());
                ImageView is_online_shade_imageView = (ImageView) convertView.findViewById(R.id.is_online_shade_imageView);
                is_online_shade_imageView.setVisibility(View.GONE);//遮罩视图
                addressbook_team_is_online_img.setVisibility(View.VISIBLE);//在线离线视图
                addressbook_team_is_online_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ima_online));//在线
            }else{
                if( user.getStatus() == 3){
                    TextView userNameText = (TextView) convertView.findViewById(R.id.item_user_name);
                    userNameText.setText(user.getCname());
                    userNameText.setTextColor(Color.parseColor("#B5B8C0"));//设置颜色
                    TextView userTelText = (TextView) convertView.findViewById(R.id.item_user_tel);
                    userTelText.setText(user.getAccount());
                    userTelText.setTextColor(Color.parseColor("#B5B8C0"));//设置颜色
                    TextView userPostText = (TextView) convertView.findViewById(R.id.item_user_post);
                    userPostText.setText(user.getJobPosition());
                    ImageView userImg = (ImageView) convertView.findViewById(R.id.item_user_head);
                    AppUtils.loadUserPhoto(user.getSid(), userImg, user.getApp());
                    ImageView is_online_shade_imageView = (ImageView) convertView.findViewById(R.id.is_online_shade_imageView);
                    is_online_shade_imageView.setVisibility(View.VISIBLE);//遮罩视图
                    addressbook_team_is_online_img.setVisibility(View.VISIBLE);//在线离线视图
                    addressbook_team_is_online_img.setImageDrawable(context.getResources().getDrawable(R.drawable.offlinebtn));//离线

                }else{
                    TextView userNameText = (TextView) convertView.findViewById(R.id.item_user_name);
                    userNameText.setText(user.getCname());
                    userNameText.setTextColor(Color.parseColor("#606770"));//设置颜色
                    TextView userTelText = (TextView) convertView.findViewById(R.id.item_user_tel);
                    userTelText.setText(user.getAccount());
                    userTelText.setTextColor(Color.parseColor("#606770"));//设置颜色
                    TextView userPostText = (TextView) convertView.findViewById(R.id.item_user_post);
                    userPostText.setText(user.getJobPosition());
                    ImageView userImg = (ImageView) convertView.findViewById(R.id.item_user_head);
                    AppUtils.loadUserPhoto(user.getSid(), userImg, user.getApp());
                    ImageView is_online_shade_imageView = (ImageView) convertView.findViewById(R.id.is_online_shade_imageView);
                    is_online_shade_imageView.setVisibility(View.GONE);//遮罩视图
                    //已离线显示离线图标
                    if(ChatCardMianActivity.isActive){
                        addressbook_team_is_online_img.setVisibility(View.VISIBLE);//在线离线视图
                        addressbook_team_is_online_img.setImageDrawable(context.getResources().getDrawable(R.drawable.offlinebtn));
                    }else{
                        addressbook_team_is_online_img.setVisibility(View.GONE);//在线离线视图
                    }
                }

            }

            CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_select_item);
            // The checkbox shows only when the host is a ChatCardMianActivity in multi-check mode.
            // Its state is taken from isSelected(user) on every bind, so recycled rows show the
            // right selection.
            if ((context instanceof ChatCardMianActivity) && ((ChatCardMianActivity) context).isMultiCheck) {
                cb.setVisibility(View.VISIBLE);
                if (((ChatCardMianActivity) context).isSelected(user)) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            } else {
                cb.setVisibility(View.GONE);
            }
            // 员工项背景色
            convertView.setBackgroundColor(context.getResources().getColor(isExpand ? levelBackgroundColors[levelBackgroundColors.length - 1][1] : levelBackgroundColors[levelBackgroundColors.length - 1][0]));

        }
        // 保存当前数据
        convertView.setTag(itemData);

        // The tag set just above is what the next getView call reads for its reuse check.
        return convertView;
    }
}
