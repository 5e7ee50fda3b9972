/*
 * Binds chat messages of type 10 (notice) and 11 (vote) in conversation type 3 to rows of one
 * shared item layout, and shows a revoke line instead when the message status is 3. For those
 * messages getView inflates a fresh row and a NoticeVoteViews holder, then fills it from the
 * entity; fillVoteOptions builds the option rows of a vote. The entity is kept on view tags so the
 * listener classes can reach it. VoteSubmitListener and VoteRefreshListener call submitVote and
 * refreshVote, whose callbacks rewrite the entity, store it through ChatMsgService and call
 * notifyDataSetChanged so the list redraws.
 */
package com.quamefen.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.Notice;
import com.quamefen.android.entity.Vote;
import com.quamefen.android.entity.VoteOption;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.SpanClickMovement;
import com.quamefen.android.views.MyView;
import com.quamefen.android.views.XRTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录通知公告和投票数据适配器
 * 
 */
public class TeamNoticeAdapter extends BaseAdapter {

	/**
	 * 消息集合
	 */
	List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
	/**
	 * Also read by UserNameSpan to start the detail screen and by the vote callbacks to create
	 * ChatMsgService.
	 */
	Context context;

	private LayoutInflater inflater;

	/**
	 * item容器
	 */
	NoticeVoteViews holder = null;
	/**
	 * Overwritten at the start of every getView call, so it only refers to the row being bound at
	 * that moment.
	 */
	ChatMsgEntity currentEntity;
	/* 选中项 */
	List<String> selectedSids = new ArrayList<String>();
	/**
	 * Left null here; the vote callbacks create a new service on each successful response and
	 * store it in this field.
	 */
	ChatMsgService dbService;

	/**
	 * The given list itself is kept, so later changes to it show up after notifyDataSetChanged.
	 */
	public TeamNoticeAdapter(Context context, List<ChatMsgEntity> messages) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scratch field used only inside fillVoteOptions for the option row being built.
	 */
	View itemView;
	/**
	 * Replaced on every fillVoteOptions call, so it holds only the last bound vote's boxes; each
	 * vote's own array is also stored as a tag on its option layouts.
	 */
	CheckBox[] checkBoxes;

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		currentEntity = messages.get(position);

		switch (Integer.valueOf(currentEntity.getType())) {
		case 10:
			if (Integer.valueOf(currentEntity.getConversationType()) == 3) {
				// 通知公告
				holder = new NoticeVoteViews(this);
				// A new row is inflated on every bind instead of reusing convertView, so the
				// holder always matches freshly found views.
				convertView = inflater.inflate(R.layout.activity_teamnotice_item, null);
				holder.noticeLayout = (LinearLayout) convertView.findViewById(R.id.layout_notice);
				// Notices and votes share one layout; setting the section visibilities chooses
				// which one the row shows.
				holder.noticeLayout.setVisibility(View.VISIBLE);
				holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.layout_vote);
				holder.voteLayout.setVisibility(View.GONE);

				holder.noticeTitle = (MyView) convertView.findViewById(R.id.textview_teamnotice_title);
				holder.noticeContent = (XRTextView) convertView.findViewById(R.id.textview_teamnotice_content);
				holder.noticePublisher = (TextView) convertView.findViewById(R.id.textview_teamnotice_publisher);

				// 撤销消息
				holder.revokeText = (TextView) convertView.findViewById(R.id.chat_ch);
				holder.revokeText.setVisibility(View.GONE);

				convertView.setTag(holder);
			}
			break;
		case 11:
			if (Integer.valueOf(currentEntity.getConversationType()) == 3) {
				// 投票
				holder = new NoticeVoteViews(this);
				convertView = inflater.inflate(R.layout.activity_teamnotice_item, null);
				holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.layout_vote);
				holder.voteLayout.setVisibility(View.VISIBLE);

				holder.noticeLayout = (LinearLayout) convertView.findViewById(R.id.layout_notice);
				holder.noticeLayout.setVisibility(View.GONE);

				holder.voteTitle = (MyView) convertView.findViewById(R.id.textview_vote_title);
				holder.voteContent = (LinearLayout) convertView.findViewById(R.id.lyouout_vote_content);
				holder.votePublisher = (TextView) convertView.findViewById(R.id.textview_vote_publisher);
				holder.voteSubmit = (TextView) convertView.findViewById(R.id.textview_vote_true);
				holder.voteRefresh = (TextView) convertView.findViewById(R.id.textview_vote_updata);
				// The entity is attached as a tag so VoteSubmitListener, VoteRefreshListener and
				// the second switch below can reach it from the view alone.
				holder.voteSubmit.setTag(currentEntity);
				holder.voteRefresh.setTag(currentEntity);
				holder.voteLayout.setTag(currentEntity);

				// 撤销消息
				holder.revokeText = (TextView) convertView.findViewById(R.id.chat_ch);
				holder.revokeText.setVisibility(View.GONE);

				convertView.setTag(holder);
			}
			break;
		default:
			break;
		}

		// Status 3 marks a revoked message: both sections are hidden and only the revoke line is
		// shown, naming the sender for received messages and "you" for sent ones.
		if (currentEntity.getIsStatus() == 3) {
			holder.voteLayout.setVisibility(View.GONE);
			holder.noticeLayout.setVisibility(View.GONE);
			holder.revokeText.setVisibility(View.VISIBLE);
			// 撤销消息
			if (currentEntity.isReceive()) {
				holder.revokeText.setText(currentEntity.getSendUserName() + "已撤销一条公告");
			} else {
				holder.revokeText.setText("你已撤销一条公告");
			}
		} else {
			switch (Integer.valueOf(currentEntity.getType())) {
			case 10:
				if (Integer.valueOf(currentEntity.getConversationType()) == 3) {

					// The notice is parsed from the entity's JSON text on every bind; if parsing
					// gives null, the title and content stay as inflated.
					Notice notice = JsonUtils.fromJson(currentEntity.getText(), Notice.class);
					if (notice != null) {
						if (EmptyUtils.isBlank(notice.getTitle())) {
							holder.noticeTitle.setVisibility(View.GONE);
						} else {
							holder.noticeTitle.setStyle("16");
							holder.noticeTitle.setColor("1");
							holder.noticeTitle.setText(notice.getTitle());
						}
						if (EmptyUtils.isBlank(notice.getContent())) {
							holder.noticeContent.setVisibility(View.GONE);
						} else {
							holder.noticeContent.setVisibility(View.VISIBLE);
							holder.noticeContent.setText(notice.getContent());
						}
					}

					// Builds a line such as "由 Ann 发布于 \t<time>", then highlightName makes each
					// occurrence of the sender name clickable.
					String time = DateUtils.formatDateWithTime(currentEntity.getDate());
					String str = "由 " + currentEntity.getSendUserName() + " 发布于 \t" + time;
					SpannableString sp = new SpannableString(str);
					sp = highlightName(sp, currentEntity.getSendUserName(), currentEntity.getSendUserId());
					holder.noticePublisher.setText(sp);
					// Sets the movement method that dispatches touches on the text, so taps on the
					// name spans reach UserNameSpan.
					holder.noticePublisher.setMovementMethod(SpanClickMovement.getInstance());

				}
				break;
			case 11:
				if (Integer.valueOf(currentEntity.getConversationType()) == 3) {

					// The parsed vote is cached on the entity, so later binds and
					// VoteSubmitListener share one Vote, and the check flags on its options
					// survive a redraw.
					Vote vote = ((ChatMsgEntity) holder.voteLayout.getTag()).getVote();
					if (vote == null) {
						vote = JsonUtils.fromJson(((ChatMsgEntity) holder.voteLayout.getTag()).getText(), Vote.class);
						((ChatMsgEntity) holder.voteLayout.getTag()).setVote(vote);
					}
					if (vote != null) {
						holder.voteTitle.setColor("1");
						holder.voteTitle.setText(vote.getTitle());
						fillVoteOptions(vote, holder.voteContent);
						// A blank whetherVote means the user can still vote, so the submit button
						// is shown; otherwise only the refresh button is shown.
						if (EmptyUtils.isBlank(vote.getWhetherVote())) {
							// 可提交投票
							holder.voteSubmit.setVisibility(View.VISIBLE);
							holder.voteSubmit.setClickable(true);

							holder.voteRefresh.setVisibility(View.GONE);
							holder.voteSubmit.setOnClickListener(new VoteSubmitListener(this));
						} else {
							// 可查看投票结果，需要刷新
							holder.voteSubmit.setVisibility(View.GONE);
							holder.voteRefresh.setVisibility(View.VISIBLE);
							holder.voteRefresh.setOnClickListener(new VoteRefreshListener(this));
						}
					}

					String time = DateUtils.formatDateWithTime(currentEntity.getDate());
					String str = "由 " + currentEntity.getSendUserName() + " 发布于 \t" + time;
					SpannableString sp = new SpannableString(str);
					sp = highlightName(sp, currentEntity.getSendUserName(), currentEntity.getSendUserId());
					holder.votePublisher.setText(sp);
					holder.votePublisher.setMovementMethod(SpanClickMovement.getInstance());
				}
				break;
			default:
				break;
			}
		}
		return convertView;
	}

	/*
	 * 填充投票数据
	 */
	@SuppressWarnings("deprecation")
	private void fillVoteOptions(final Vote vote, LinearLayout ll) {
		// Clears the option rows from the previous bind, because every option row is rebuilt from
		// the vote each time.
		ll.removeAllViews();
		checkBoxes = new CheckBox[vote.getVoteOptionList().size()];
		for (int i = 0; i < vote.getVoteOptionList().size(); i++) {
			itemView = LayoutInflater.from(context).inflate(R.layout.activity_teamnotice_vote, null);
			ProgressBar pb = (ProgressBar) itemView.findViewById(R.id.progress_bg);
			TextView tv_tib = (TextView) itemView.findViewById(R.id.textview_ischeck);
			MyView tv_vote_con = (MyView) itemView.findViewById(R.id.vote_content);
			TextView tv_votes = (TextView) itemView.findViewById(R.id.textview_votes);
			CheckBox cb = (CheckBox) itemView.findViewById(R.id.check_notice);

			// handleType "0" is single choice and gets the single-choice box drawable; any other
			// value is treated as multiple choice.
			if ("0".equals(vote.getHandleType())) {
				// 单选
				cb.setButtonDrawable(context.getResources().getDrawable(R.drawable.selector_vote_one));
			} else {
				// 多选
				cb.setButtonDrawable(context.getResources().getDrawable(R.drawable.selector_vote_many));
			}

			cb.setTag(vote.getVoteOptionList().get(i));
			// The checked state is set before the change listener is attached, so restoring it
			// does not fire VoteCheckListener.
			cb.setChecked(vote.getVoteOptionList().get(i).isCheck());

			// voteNumScale is parsed as an int; a non-numeric string throws NumberFormatException.
			pb.setProgress(Integer.parseInt(vote.getVoteOptionList().get(i).getVoteNumScale()));
			// For example, option number "2" with content "Yes" shows as "2、Yes".
			tv_vote_con.setText(vote.getVoteOptionList().get(i).getOptionNum() + "、" + vote.getVoteOptionList().get(i).getOptionContent());

			// 设置checkBox的tag
			cb.setTag(vote.getVoteOptionList().get(i));
			checkBoxes[i] = cb;
			// 投票是否结束
			if (EmptyUtils.isBlank(vote.getWhetherVote())) {
				// 没有结束设置checkBox监听
				tv_votes.setVisibility(View.GONE);
				cb.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				cb.setOnCheckedChangeListener(new VoteCheckListener(this));
			} else {
				// 结束了显示票数和进度条，隐藏checkbox
				tv_votes.setVisibility(View.VISIBLE);
				cb.setVisibility(View.GONE);
				tv_votes.setText(vote.getVoteOptionList().get(i).getVoteNum() + "票");
				pb.setVisibility(View.VISIBLE);
			}

			// 投票前我的选项
			if (EmptyUtils.isBlank(vote.getVoteOptionList().get(i).getMyselfOption())) {
				pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.vote_progress));
				tv_tib.setVisibility(View.INVISIBLE);
			} else {
				pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.vote_progress_check));
				tv_tib.setVisibility(View.VISIBLE);
			}
			itemView.setTag(vote);
			ll.addView(itemView);
		}

		// After all option rows exist, each checkbox's parent LinearLayout gets the full array and
		// its grandparent FrameLayout gets the vote; VoteCheckListener relies on this exact
		// nesting and these tags.
		for (int i = 0; i < checkBoxes.length; i++) {
			((LinearLayout) checkBoxes[i].getParent()).setTag(checkBoxes);
			((FrameLayout) ((LinearLayout) checkBoxes[i].getParent()).getParent()).setTag(vote);
		}
	}

	/*
	 * 点击刷新投票
	 */
	void refreshVote(String msgSid, final ChatMsgEntity entity) {
		// Posts the message sid to the flush action; VoteFlushCallback replaces the entity's vote
		// with the server copy.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.add("msgSid", msgSid);
		HttpUtils.request(context, "sys/Vote!flushVote.action", "", params, new VoteFlushCallback(this, entity));
	}

	/*
	 * 点击提交投票
	 */
	void submitVote(String msgSid, String optionSids, final ChatMsgEntity entity) {
		// optionSids is one sid for a single choice or a comma-joined list for multiple choice, as
		// VoteSubmitListener builds it.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.add("msgSid", msgSid);
		params.add("optionSids", optionSids);
		HttpUtils.request(context, "sys/Vote!goVote.action", "", params, new VoteGoCallback(this, entity));
	}

	/**
	 * 将文本中出现的用户名设为可点击并着色
	 */
	public SpannableString highlightName(SpannableString s, String key, String sid) {
		// key must not be null. The loop collects absolute start indexes of every occurrence: for
		// "由 Ann 发布于" and key "Ann", indexOf gives 2, i becomes 5, and the search of the rest
		// finds nothing, so the list is [2].
		String str = s.toString();
		List<Integer> indexList = new ArrayList<Integer>();
		int i = 0, lastIndex = 0;
		int keyLength = key.length();
		do {
			lastIndex = str.indexOf(key);
			if (lastIndex != -1) {
				lastIndex = i + lastIndex;
				indexList.add(lastIndex);
				i = lastIndex + keyLength;
				// Each search runs on the text after the previous match, and adding i turns its
				// relative index back into a position in the whole string.
				str = s.toString().substring(i);
			}
		} while (lastIndex != -1 && keyLength > 0);

		SpannableString result = new SpannableString(s);
		for (Integer index : indexList) {
			// Each occurrence gets a click span carrying the user sid and a blue colour span over
			// the same range.
			result.setSpan(new UserNameSpan(this, sid), index, index + keyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			result.setSpan(new ForegroundColorSpan(Color.parseColor("#61b0df")), index, index + keyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return result;
	}

}
