/*
 * After a login, shows the user's organizations from MainApplication.userInfo and either logs into
 * one automatically with an animation or lets the user pick. onCreate calls initViews, which
 * builds the list and its adapter over the organizations field and then lets initOrganizations
 * choose. A current organization found in the list, or a lone organization, starts
 * showLoginAnimation; otherwise the list is shown, and with no organizations CreateTeamActivity is
 * started. showLoginAnimation posts a what=1 message carrying the organization to timeoutHandler
 * after 3000 ms, and chooseTeamLogin keeps the handle of its chooiceTeamLogin.action request.
 * doCancleLogin removes that message, cancels the request and returns to the list, using flags
 * that are package-visible to the listener and handler classes given this activity.
 */
package com.quamefen.android.activity.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseActivity;
import com.quamefen.android.activity.register.CreateTeamActivity;
import com.quamefen.android.adapter.OrganizationAdapter;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录报告
 */
public class LoginReportActivity extends BaseActivity {

    // 问候语
    private String[] greetings = {"欢迎回来！", "你好。", "你今天看起来很不错哦~", "您吃了吗?", "休息、休息一会儿…", "在忙什么呐?"};

    // 小帖士
    private String[] tipTexts = {
            "别人在群组中@你的消息会出现在“与我有关”里。",
            "您可以在“与我有关”里设置感兴趣的关键词，相关的消息将自动推送给你。",
            "在Teamhub网页版，管理员可以在团队公告中发布投票。",
            "带有类似“明天下午”等时间内容的文字消息，点击它可以跳转到“行事历”。",
            "语音消息有“短语音”和“长语音”两种模式。",
            "“频道”是由管理员创建的，而“个人群组”所有人都可以创建。",
            "每个人都可以有多个团队，而且切换团队也非常的方便。",
            "“私密文档”只有自己能够看到。",
            "在“行事历”中创建的事项可以邀请其他人一起参与。"
    };

    // 名言
    private String[][] quotes = {
            {"人生短暂，过着过着你就没了，明白么？", "——史蒂夫·乔布斯"},
            {"保持饥饿，保持愚蠢。", "——史蒂夫·乔布斯"},
            {"谁不会休息，谁就不会工作", "——列宁"},
            {"利器完不成的工作，钝器常能派上用场。", "—— 狄更斯"},
            {"睡眠和休息丧失了时间，却取得了明天工作的精力。", "—— 毛泽东"},
            {"休息与工作的关系，正如眼睑与眼睛的关系。", "——拉宾德拉纳特·泰戈尔"},
            {"我应为王。", "——比尔·盖茨"},
            {"人都是逼出来的。", "——马云"},
            {"怀才就象怀孕，时间久了会让人看出来", "——马云"},
            {"“现在的梦想决定着你的将来”，所以还是再睡一会吧。", "——加菲猫"},
            {"凡事不要抱绝对肯定的态度。", "——伯特兰·罗素"},
            {"最好的，尚未到来。", "——贝拉克·侯赛因·奥巴马"}
    };

    // 可选择的团队列表
    List<Organization> organizations = new ArrayList<Organization>();
    LinearLayout chooseTeamLayout;
    private ListView accountListView;
    OrganizationAdapter organizationAdapter;
    /**
     * Reset to false whenever showLoginAnimation starts and set true by doCancleLogin.
     */
    boolean loginCanceled = false;
    /**
     * Set true by showLoginAnimation and chooseTeamLogin; doCancleLogin reads it to decide whether
     * a finished request can still be cancelled.
     */
    boolean loginStarted;
    TextView createTeamText;
    Context context;
    /**
     * Handle of the latest team-login request, kept so doCancleLogin can cancel it; it is null
     * until chooseTeamLogin runs.
     */
    RequestHandle chooseTeamRequest;
    private AnimationDrawable loadingAnimation;// 加载动画
    private View headerView;
    private Button helpButton;
    private Dialog loadingDialog;
    private ImageView loginImage;
    private ImageView loginTextImage;
    /**
     * Becomes true on the first cancel and is not cleared in this class, so doBackGroup ignores
     * taps from then on.
     */
    private boolean backDisabled = false;

    // 帮助点击事件
    View.OnClickListener helpClickListener = new ReportHelpClickListener(this);
    /**
     * Receives the what=1 message that showLoginAnimation schedules, and doCancleLogin removes it
     * by the same what value.
     */
    @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new LoginReportHandler(this);

    // 创建团队点击事件
    public View.OnClickListener createTeamClickListener = new OrgActionClickListener(this);

    View.OnClickListener cancelClickListener = new LoginReportClickListener(this);
    Dialog waitDialog;

    /**
     * 选择团队登录
     *
     * @param organization 团队
     */
    final void chooseTeamLogin(Organization organization) {
        // Marked as started before the request is sent, so a cancel during the request always
        // takes doCancleLogin's abort path.
        loginStarted = true;
        RequestParams requestParams = new RequestParams();
        requestParams.put("tj_orgSid", organization.getSid());
        // The account comes from MainApplication.loadUserInfo() rather than the userInfo field
        // read elsewhere in this class; the empty text is passed to HttpUtils.request as its
        // progress message.
        requestParams.put("tj_username", MainApplication.loadUserInfo().getAccount());
        // The returned handle replaces any earlier one, so only the newest request can be
        // cancelled.
        chooseTeamRequest = HttpUtils.request(this, "chooiceTeamLogin.action", "", requestParams, new LoginResultCallback(this));
    }

    private void initViews() {
        loginTextImage = (ImageView) findViewById(R.id.imageview_login_text);
        loginImage = (ImageView) findViewById(R.id.imageview_login);
        accountListView = (ListView) findViewById(R.id.listview_account);
        // Inflated without a parent because addHeaderView attaches it to the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_login_report_head, null);

        TextView textView_loginText1 = (TextView) headerView.findViewById(R.id.textview_login_text1);
        TextView textView_loginText2 = (TextView) headerView.findViewById(R.id.textview_login_text2);
        headerView.setClickable(false);

        // A header shifts ListView positions by one, so positions reported to OrgItemClickListener
        // count the header as position 0; it is added before setAdapter, which older Android
        // versions require.
        accountListView.addHeaderView(headerView);

        createTeamText = (TextView) findViewById(R.id.text_createteam);
        createTeamText.setOnClickListener(createTeamClickListener);

        chooseTeamLayout = (LinearLayout) findViewById(R.id.layout_title_chooseteam);
        helpButton = (Button) findViewById(R.id.button_login_help);
        helpButton.setOnClickListener(helpClickListener);

        // The adapter wraps the organizations list itself, so initOrganizations only has to fill
        // that list and notify.
        organizationAdapter = new OrganizationAdapter(this, organizations, accountListView);
        accountListView.setAdapter(organizationAdapter);

        // Must run after the adapter and all views are assigned, because it notifies the adapter
        // and may start showLoginAnimation, which uses loginImage and accountListView.
        initOrganizations();

        // Read after initOrganizations, so a user with no organizations (size 0) gets the one-team
        // text while CreateTeamActivity is being started.
        if (organizations.size() >= 2) {
            textView_loginText1.setText("好厉害！我们发现您在几个团队中都混得风生水起，您现在要登录哪一个呢?");
            textView_loginText2.setVisibility(View.GONE);
        } else {
            textView_loginText1.setText("我们发现您已经在一个团队中混得风生水起，确定要登录吗?");
            textView_loginText2.setVisibility(View.GONE);
        }

        accountListView.setOnItemClickListener(new OrgItemClickListener(this));
    }

    // 初始化添加机构
    private void initOrganizations() {
        // Creating the team only gets a delayed start here; the method then returns, so nothing
        // below runs without user info or teams.
        if (MainApplication.userInfo == null || EmptyUtils.isCollectionEmpty(MainApplication.userInfo.getSysOrganizations())) {
            AppUtils.showToast(this, "尚未创建团队，请创建团队");
            final Intent intent = new Intent(this, CreateTeamActivity.class);
            // The start is posted 300 ms later on this thread's looper, after initViews and
            // onCreate have returned.
            new Handler().postDelayed(new StartIntentRunnable(this, intent), 300);
            return;
        }

        // The organizations are added to the adapter's own list; the userInfo list itself is not
        // changed.
        organizations.addAll(MainApplication.userInfo.getSysOrganizations());
        organizationAdapter.notifyDataSetChanged();
        Organization currentOrg = MainApplication.userInfo.getCurrentOrganization();
        if (currentOrg != null) {
            boolean foundOrg = false;
            // Matches by sid rather than identity and swaps in the list's own instance; each
            // listed organization needs a non-null sid because equals is called on it.
            for (Organization o : MainApplication.userInfo.getSysOrganizations()) {
                if (o.getSid().equals(currentOrg.getSid())) {
                    currentOrg = o;
                    foundOrg = true;
                    break;
                }
            }
            // Both branches return here, so the single-team shortcut below applies only when no
            // current organization is set. For example, a current sid that is absent from a
            // three-team list shows the list with the create-team link.
            if (foundOrg) {
                showLoginAnimation(currentOrg);
                chooseTeamLayout.setVisibility(View.GONE);
                createTeamText.setVisibility(View.GONE);
                return;
            } else {
                chooseTeamLayout.setVisibility(View.VISIBLE);
                createTeamText.setVisibility(View.VISIBLE);
                findViewById(R.id.login_view).setVisibility(View.GONE);
                accountListView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // With no current organization, exactly one team logs in automatically, and two or more
        // show the list.
        if (EmptyUtils.isCollectionNotEmpty(MainApplication.userInfo.getSysOrganizations())
                && MainApplication.userInfo.getSysOrganizations().size() == 1) {
            showLoginAnimation(MainApplication.userInfo.getSysOrganizations().get(0));
        } else {
            accountListView.setVisibility(View.VISIBLE);
            chooseTeamLayout.setVisibility(View.VISIBLE);
            createTeamText.setVisibility(View.VISIBLE);
            findViewById(R.id.login_view).setVisibility(View.GONE);
        }
    }

    final void dismissDialogs() {
        // Either dialog may be null, so each is checked before dismissing.
        if (EmptyUtils.isNotNull(loadingDialog)) {
            loadingDialog.dismiss();
        }
        if (EmptyUtils.isNotNull(waitDialog)) {
            waitDialog.dismiss();
        }
    }

    /**
     * 登录加载动画
     */
    public void showLoginAnimation(Organization organization) {
        // The resource must be an animation-list drawable, because getDrawable's result is cast to
        // AnimationDrawable and started.
        loginImage.setImageResource(R.drawable.login_animation_ada);// 首先关联动画资源
        loadingAnimation = (AnimationDrawable) loginImage.getDrawable();
        loadingAnimation.start();// 开始播放动画

        loginTextImage.setVisibility(View.VISIBLE);
        // Cleared so that a cancel from an earlier animation does not carry over.
        loginCanceled = false;

        accountListView.setVisibility(View.GONE);
        View loginView = findViewById(R.id.login_view);
        loginView.setVisibility(View.VISIBLE);
        TextView textView_name = (TextView) loginView.findViewById(R.id.text_name);
        TextView textView_hello = (TextView) loginView.findViewById(R.id.text_hello);
        TextView textView_celebrity = (TextView) loginView.findViewById(R.id.text_celebrity);
        ImageView imageView_teamlogo = (ImageView) loginView.findViewById(R.id.image_teamicon);
        AppUtils.loadGroupPhoto(organization.getSid(), imageView_teamlogo, organization.getApp(), "1");
        organization.getJobPosition();

        int randomIndex;

        // Math.random() lies in [0, 1), so the expression yields 1, 2 or 3 and every value has a
        // case: 0.7 gives 2.1, which is cast to 2, plus 1 makes 3, the quote branch.
        switch ((int) (Math.random() * 3) + 1) {
            case 1:
                // 问候语
                textView_name.setVisibility(View.VISIBLE);
                textView_hello.setVisibility(View.VISIBLE);
                textView_celebrity.setVisibility(View.GONE);

                // 选择显示姓名
                if (EmptyUtils.isBlank(MainApplication.userInfo.getCname())) {
                    textView_name.setText(MainApplication.userInfo.getShortCname() + ",");
                } else {
                    textView_name.setText(MainApplication.userInfo.getCname() + ",");
                }

                // 随机显示的问候语句
                randomIndex = (int) (Math.random() * greetings.length);
                textView_hello.setText(greetings[randomIndex]);
                break;
            case 2:
                // 小帖士
                textView_name.setVisibility(View.VISIBLE);
                textView_hello.setVisibility(View.VISIBLE);
                textView_celebrity.setVisibility(View.GONE);

                textView_name.setText("小贴士:");

                // 随机显示小帖士提示语句
                randomIndex = (int) (Math.random() * tipTexts.length);
                textView_hello.setText(tipTexts[randomIndex]);
                break;
            case 3:
                // 名言
                textView_name.setVisibility(View.GONE);
                textView_hello.setVisibility(View.VISIBLE);
                textView_celebrity.setVisibility(View.VISIBLE);

                // One index picks both the quote and its attribution from the same row.
                randomIndex = (int) (Math.random() * quotes.length);
                textView_hello.setText(quotes[randomIndex][0]);
                textView_celebrity.setText(quotes[randomIndex][1]);
                break;
        }

        // The message carries the organization under "organization", and the handler gets it 3000
        // ms later unless doCancleLogin removes what=1 first.
        loginStarted = true;
        Message message = new Message();
        message.what = 1;
        Bundle b = new Bundle();// 存放数据
        b.putSerializable("organization", organization);
        message.setData(b);
        timeoutHandler.sendMessageDelayed(message, 3000);// 延迟3秒
    }

    public void doBackGroup(View v) {
        if (!backDisabled) {
            onBackPressed();
        }
    }

    public void doCancleLogin(View v) {

        // Cancel is refused only when a team-login request exists, has finished and loginStarted
        // is false; in every other case the login is aborted.
        if (chooseTeamRequest != null && chooseTeamRequest.isFinished() && !loginStarted) {
            this.loginCanceled = false;
            AppUtils.showToast(this, "取消登录操作失败");
            return;
        }
        if (chooseTeamRequest != null) {
            // cancel(true) may interrupt a request that is still running.
            chooseTeamRequest.cancel(true);
        }
        chooseTeamLayout.setVisibility(View.VISIBLE);
        createTeamText.setVisibility(View.VISIBLE);
        backDisabled = true;
        // Removing what=1 keeps the delayed message from showLoginAnimation from firing after the
        // user is back at the list.
        timeoutHandler.removeMessages(1);
        this.loginCanceled = true;
        View loginView = findViewById(R.id.login_view);
        loginView.setVisibility(View.GONE);
        // Stops the animation that showLoginAnimation started on loginImage.
        loadingAnimation = (AnimationDrawable) loginImage.getDrawable();
        loadingAnimation.stop();// 结束动画播放
        accountListView.setVisibility(View.VISIBLE);
        this.loginCanceled = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which Android enforces by
        // throwing otherwise.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_report);
        context = this;
        // Opens the same "loginInfo" preferences as LoginActivity.
        preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Called when an intent is delivered to this existing instance; an "isExit" extra of true
        // closes the screen.
        if (intent.getBooleanExtra("isExit", false)) {
            finish();
        }
    }
}
