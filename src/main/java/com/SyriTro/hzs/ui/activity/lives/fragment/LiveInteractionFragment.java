/*
 * Shows a paged comment list for one live item held in detailModel, and lets the user post text or
 * image comments, reply to a comment, like comments, toggle collect and subscribe, and browse a
 * comment's replies in a bottom popup. setDetailModel must run before loading: getData returns
 * early while detailModel is null, and most other actions dereference it. loadData starts the
 * first fetch; pull-to-refresh and load-more move the page counter, and each response either
 * replaces or appends rows. parentId is shared state that decides whether the next post is
 * top-level or a reply; posting, or closing the keyboard, resets it. Image comments follow
 * selectPic, then onActivityResult, then uploadImg, then sendCommentImg. Image sizes are measured
 * on worker threads and handed back through MyHandler.
 */
package com.SyriTro.hzs.ui.activity.lives.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.lvy.base.UIHandler;
import com.SyriTro.hzs.lvy.model.http.OnCallBack;
import com.SyriTro.hzs.lvy.model.impl.LiveImpl;
import com.SyriTro.hzs.lvy.ui.activity.BigPhotoAct;
import com.SyriTro.hzs.lvy.utils.CustomUtils;
import com.SyriTro.hzs.lvy.utils.PermissionUtils;
import com.SyriTro.hzs.lvy.utils.QiNiuUtils;
import com.SyriTro.hzs.ui.activity.lives.activity.LoginActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SubscribeDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.CommentPageBean;
import com.SyriTro.hzs.ui.activity.lives.bean.CommentSubBean;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveCommentBean;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.bean.RxLiveBean;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils;
import com.SyriTro.hzs.ui.activity.lives.util.CommonUtils;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.ui.fragment.BaseFragment;
import com.SyriTro.hzs.utils.GlideUtils;
import com.SyriTro.hzs.utils.Utils;
import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.anthony.rvhelper.wrapper.HeaderAndFooterWrapper;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LiveInteractionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page number for the next comment request. Page 1 replaces the list and any higher page
     * appends.
     */
    private int page = 1;
    /**
     * Last comment page that loaded successfully, 0 before any. onErr rolls page back to this
     * value.
     */
    private int loadedPage = 0;
    /**
     * "next" flag from the last comment response. When it is 0, load-more sends no request and
     * marks the list as having no more data.
     */
    private int next = 1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private CommonAdapter<LiveCommentBean> mAdapter;
    /**
     * "0" means a top-level comment. While replying it holds the target comment's id, and it goes
     * back to "0" after a post or when the keyboard closes.
     */
    private String parentId = "0";
    private HeaderAndFooterWrapper<LiveCommentBean> headerWrapper;
    private TextView nameTv, pvTv, subTv, channelTv, fansTv;
    private ImageView starIv, headIv;
    private LiveDetailModel detailModel;
    private List<LocalMedia> picList = new ArrayList<>();
    private QiNiuUtils qiNiuUtils;
    /**
     * Takes image display sizes computed on worker threads and applies them to the row views on
     * the handler's thread.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Reaches the fragment through ref. When ref.get() returns null the message is dropped, so a
     * late size result has no effect.
     */
    private static class MyHandler extends UIHandler<LiveInteractionFragment> {
        private MyHandler(LiveInteractionFragment obj) {
            super(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveInteractionFragment m = ref.get();
            int what = msg.what;
            if (m != null) {
                // what == 1 is the only message kind handled. It is posted by the image-size
                // thread in the comment adapter.
                if (what == 1) {
                    final LiveCommentBean rowsBean = (LiveCommentBean) msg.obj;
                    // Rows are recycled, so by the time the size arrives this ImageView may be
                    // showing another bean. The tag no longer matches then, and the stale size and
                    // image are discarded.
                    if (rowsBean.imgPic.getTag(R.id.img_pic) != rowsBean) {
                        return;
                    }
                    rowsBean.imgPic.setLayoutParams(new LinearLayout.LayoutParams(rowsBean.picWidth, rowsBean.picHeight));
                    GlideUtils.load(m.mContext, rowsBean.getImg(), rowsBean.imgPic);
                }
            }
        }
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.img_add_photo)
    ImageView img_add_photo;

    @BindView(R.id.inputEt)
    EditText inputEt;

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_live_interaction;
    }

    @Override
    protected void loadData() {
        // qiNiuUtils is created here and uploadImg depends on it, so loadData has to run before an
        // image can be uploaded.
        setState(STATE_SUCCESS);
        qiNiuUtils = new QiNiuUtils();
        getData();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the flag from the previous response. When no page is left the spinner shows
                // the no-more-data state and no request goes out.
                if (next == 0) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    // The page is bumped before the call. If the call fails, onErr puts it back to
                    // loadedPage.
                    page++;
                    getData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and clears a no-more-data state left by an
                // earlier load-more.
                page = 1;
                getData();
                refreshLayout.resetNoMoreData();
            }
        });
        mAdapter = new CommonAdapter<LiveCommentBean>(getContext(), R.layout.item_live_comment) {
            @Override
            protected void convert(ViewHolder holder, final LiveCommentBean rowsBean, int position) {
                holder.setText(R.id.tv_name, rowsBean.getNickname());
                // create_at is in seconds. The long literal keeps the multiplication from
                // overflowing int, since 1,600,000,000 × 1000 is far above the int range.
                holder.setText(R.id.tv_time, sdf.format(new Date(rowsBean.getCreate_at() * 1000L)));
                GlideUtils.load(getContext(), rowsBean.getAvatar(), (ImageView) holder.getView(R.id.iv_head));
                if (rowsBean.getIs_vip() == 1) {
                    holder.setVisible(R.id.iv_vip, true);
                } else {
                    holder.setVisible(R.id.iv_vip, false);
                }
                if (rowsBean.getHot() == 1) {
                    holder.setVisible(R.id.iv_hot, true);
                } else {
                    holder.setVisible(R.id.iv_hot, false);
                }
                // type 1 is an image comment and shows the picture instead of text. Any other type
                // is shown as text.
                if (rowsBean.getType() == 1) {
                    holder.setVisible(R.id.tv_content, false);
                    holder.setVisible(R.id.img_pic, true);
                    final ImageView view = holder.getView(R.id.img_pic);
                    // The bean is stored as a tag so MyHandler can check that this view still
                    // belongs to it when the size comes back.
                    view.setTag(R.id.img_pic, rowsBean);
                    if (TextUtils.isEmpty(rowsBean.getImg())) {
                        //如果图片链接为空，隐藏图片
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                    // Screen size is read here, before the worker thread starts, and captured into
                    // it.
                    final int screenWidth = ScreenUtils.getScreenWidth();
                    final int screenHeight = ScreenUtils.getScreenHeight();
                    // The image is measured on a new thread, and only the resulting numbers reach
                    // the UI, through mHandler.
                    new Thread(() -> {
                        int[] imgWH = CustomUtils.getImgWH(rowsBean.getImg());
                        int imgWidth = imgWH[0];
                        int imgHeight = imgWH[1];
                        int showWidth;
                        int showHeight;
                        // Landscape images get a width of at least half the screen, capped at two
                        // thirds, and a height scaled to match. With a 1080 px screen and an
                        // 800×400 image: max(800, 540) = 800, capped to 720, height 720 × 400 /
                        // 800 = 360.
                        if (imgWidth > imgHeight) {
                            //图片为横版
                            showWidth = Math.max(imgWidth, screenWidth / 2);
                            showWidth = showWidth > (screenWidth * 2 / 3) ? (screenWidth * 2 / 3) : showWidth;
                            showHeight = showWidth * imgHeight / imgWidth;
                        } else if (imgWidth < imgHeight) {
                            //图片为竖版
                            showWidth = Math.min(imgWidth, screenWidth / 2);
                            showHeight = showWidth * imgHeight / imgWidth;
                            showHeight = showHeight > screenHeight / 3 ? screenHeight / 3 : showHeight;
                        } else {
                            //图片为正方形
                            showWidth = screenWidth / 2;
                            showHeight = showWidth;
                        }

                        // The size and target view ride on the bean in the message. The thread
                        // itself never touches the view.
                        rowsBean.picWidth = showWidth;
                        rowsBean.picHeight = showHeight;
                        rowsBean.imgPic = view;
                        Message msg = Message.obtain();
                        msg.obj = rowsBean;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }).start();


                    // Tapping the picture opens BigPhotoAct with the image URL as the "url" extra.
                    view.setOnClickListener(v -> {
                        //点击大图
                        Intent mIntent = new Intent(mContext, BigPhotoAct.class);
                        mIntent.putExtra("url", rowsBean.getImg());
                        startActivity(mIntent);
                    });
                } else {
                    holder.setVisible(R.id.tv_content, true);
                    holder.setVisible(R.id.img_pic, false);
                    // Clearing the tag on text rows means a size result still pending for an
                    // earlier image bean fails the MyHandler check.
                    holder.getView(R.id.img_pic).setTag(R.id.img_pic, null);
                    holder.setText(R.id.tv_content, rowsBean.getComment());
                }

                holder.setText(R.id.tv_comment_number, rowsBean.getTotal() + "");
                holder.setText(R.id.tv_comment_zan, rowsBean.getZan() + "");
                //评论回复
                if (rowsBean.getTotal() > 0) {
                    holder.setVisible(R.id.ll_reply_parent, true);
                    if (rowsBean.getTotal() > 2) {
                        holder.setVisible(R.id.tv_more, true);
                        holder.setText(R.id.tv_more, "查看全部" + rowsBean.getTotal() + "条回复 >");
                    } else {
                        holder.setVisible(R.id.tv_more, false);
                    }
                    LinearLayout replyContainer = holder.getView(R.id.ll_reply);
                    // The container is reused across rebinds, so old reply rows must be removed
                    // first or they would pile up.
                    replyContainer.removeAllViews();
                    // Builds one horizontal row per reply in the bean's reply list, with the
                    // nickname and the text side by side. Rows after the first get an 8 dp top
                    // margin.
                    for (int i = 0; i < rowsBean.getReply().size(); i++) {
                        final CommentSubBean replyBean = rowsBean.getReply().get(i);
                        LinearLayout linearLayout = new LinearLayout(getContext());
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                        TextView nickName = new TextView(getContext());
                        nickName.setText(replyBean.getNickname() + "：");
                        nickName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        nickName.setTextColor(Color.parseColor("#666666"));
                        linearLayout.addView(nickName);

                        TextView content = new TextView(getContext());
                        content.setText(replyBean.getComment());
                        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        content.setTextColor(Color.parseColor("#4A4A4A"));
                        linearLayout.addView(content);

                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (i > 0) {
                            lParams.topMargin = ConvertUtils.dp2px(8);
                        }
                        replyContainer.addView(linearLayout, lParams);
                    }
                } else {
                    holder.setVisible(R.id.ll_reply_parent, false);
                }

                // Tapping the reply count starts a reply to this comment. It hides the photo
                // button, shows "@nickname" as the hint, stores the comment id in parentId and
                // opens the keyboard. The next send goes out as a reply.
                holder.setOnClickListener(R.id.tv_comment_number, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_add_photo.setVisibility(View.GONE);
                        inputEt.setHint("@" + rowsBean.getNickname());
                        parentId = rowsBean.getId() + "";
                        KeyboardUtils.showSoftInput(inputEt);
                    }
                });
                // Likes or unlikes this comment. The count on the row is updated in favor's
                // callback.
                holder.setOnClickListener(R.id.tv_comment_zan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        favor(rowsBean);
                    }
                });
                // Opens the popup listing every reply to this comment.
                holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReplyView(rowsBean.getId());
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Registered each time the fragment becomes visible. A height of 0 means the keyboard
        // closed, which brings back the photo button and drops any pending reply target, so the
        // next post is top-level again.
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0) {
                    img_add_photo.setVisibility(View.VISIBLE);
                    if (!parentId.equals("0")) {
                        inputEt.setHint("我也来说两句…");
                        parentId = "0";
                    }
                }
            }
        });
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Undoes the registration made in onVisible and hides the keyboard. Both need the
        // activity, hence the null check.
        if (getActivity() != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
            KeyboardUtils.hideSoftInput(inputEt);
        }
    }

    @OnClick({R.id.tv_send, R.id.img_add_photo})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.img_add_photo:
                selectPic();
                break;
            case R.id.tv_send:
                // Blank text is rejected with a toast. Otherwise the text is sent as type 0 with
                // an empty image, and parentId decides whether it is a reply.
                if (!TextUtils.isEmpty(inputEt.getText().toString())) {
                    sendComment(inputEt.getText().toString(), "", 0);
                    KeyboardUtils.hideSoftInput(inputEt);
                } else {
                    ToastUtils.showShort("评论内容不能为空");
                }
                break;
        }
    }

    private void selectPic() {
        // Without camera permission a dialog is shown and nothing is picked. Otherwise the gallery
        // opens for exactly one image with the camera option and compression on. Request code 1
        // ties the result to onActivityResult.
        if (PermissionUtils.lacksPermissions(mContext, PermissionUtils.CAMERA)) {
            //权限未申请或者没有权限时
            PermissionUtils.cameraDialog(mContext);
        } else {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//相册 、ofVideo 视频、ofAll 包括相片和视频
                    .selectionMode(1)//单选
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(3)// 每行显示个数
                    .previewImage(true)
                    .isCamera(true)
                    .compress(true)
                    .minimumCompressSize(200)
                    .forResult(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying data is handled. Request code 1 is the image picker started in
        // selectPic.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    picList.clear();
                    // The picked media replace picList and are uploaded right away.
                    picList = PictureSelector.obtainMultipleResult(data);
                    uploadImg();
                    break;
            }
        }
    }

    private void uploadImg() {
        // The uploaded image's URL comes back through the listener and is posted as an image
        // comment.
        qiNiuUtils.uploadFile(picList);
        qiNiuUtils.setUploadListener(new QiNiuUtils.UploadListener() {
            @Override
            public void uploadResult(@NotNull String uploadImgUrl) {
                //发布评论，回调
                sendCommentImg(uploadImgUrl);
            }
        });

    }

    /**
     * Needed before getData, addSub, addCollect, sendComment and the header clicks, which all read
     * this model.
     */
    public void setDetailModel(LiveDetailModel detailModel) {
        this.detailModel = detailModel;
    }

    /**
     * Binds the header views and routes the subscribe, collect and publisher clicks to onClick.
     * The texts and icons are filled only when detailModel is already set.
     */
    private void showHeader(View view) {
        nameTv = (TextView) view.findViewById(R.id.tv_name);
        pvTv = view.findViewById(R.id.tv_pv);
        starIv = view.findViewById(R.id.iv_star);
        subTv = view.findViewById(R.id.tv_sub);
        headIv = view.findViewById(R.id.iv_top_head);
        channelTv = view.findViewById(R.id.tv_channel);
        fansTv = view.findViewById(R.id.tv_fans);
        subTv.setOnClickListener(this);
        starIv.setOnClickListener(this);
        view.findViewById(R.id.rl_dingyue).setOnClickListener(this);
        if (detailModel != null) {
            nameTv.setText(detailModel.title);
            pvTv.setText("观看人数：" + detailModel.pv + "人");
            if (detailModel.is_collection == 1) {
                starIv.setImageResource(R.drawable.icon_collection_s);
            } else {
                starIv.setImageResource(R.drawable.icon_collection_n);
            }
            if (detailModel.is_subscribe == 1) {
                subTv.setText("已订阅");
            } else {
                subTv.setText("+ 订阅");
            }
            GlideUtils.load(getContext(), detailModel.publisher_avatar, headIv);
            channelTv.setText(detailModel.publisher_name);
            fansTv.setText(detailModel.publisher_fans + "个粉丝");
        }
    }

    /**
     * 评论列表
     */
    public void getData() {
        // Without the live item there is no id to ask for, so nothing loads and the spinners are
        // left as they are.
        if (detailModel == null) {
            return;
        }
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().liveCommentPage(detailModel.id, page), new HttpResultCall<HttpResult<CommentPageBean>, CommentPageBean>() {
            @Override
            public void onResponse(CommentPageBean data, String msg) {
                // Records the page that arrived so a later failure can roll back to it, and keeps
                // the server's next flag for load-more.
                loadedPage = page;
                next = data.getNext();
                // Later pages are appended. Page 1 replaces the list, stops both spinners and
                // scrolls back to the top.
                if (page > 1) {
                    mAdapter.addMoreDatas(data.getList());
                    refreshLayout.finishLoadMore();
                } else {
                    mAdapter.setNewDatas(data.getList());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                // On failure the page counter returns to the last page that loaded, so the next
                // load-more asks for the page after the rows shown. Both spinners are stopped
                // because which one started the call is not known.
                page = loadedPage;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 订阅/取消订阅
     */
    public void addSub() {
        // Toggles the subscription. The new state is taken from the server's message text: "已订阅"
        // gives 1, anything else 0. It is posted on RxBus with kind 2 so other screens can follow
        // it.
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().addSubscribe(detailModel.publisher_id, AndroidUtils.getAndroidId(getContext())), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object data, String msg) {
                mackToastLONG(msg, getContext());
                if ("已订阅".equals(msg)) {
                    detailModel.is_subscribe = 1;
                } else {
                    detailModel.is_subscribe = 0;
                }
                RxBus.getInstance().post(new RxLiveBean(2, detailModel.is_subscribe));
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
            }

            @Override
            public void onCompleted() {
                dismissDialog();
                super.onCompleted();
            }
        });
    }


    /**
     * 收藏/取消收藏
     */
    public void addCollect() {
        // Toggles collect. Only the messages "已取消" and "已收藏" change the state, and any other
        // message leaves it as it was. The star icon is then redrawn from the state and the state
        // is posted on RxBus with kind 1.
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().addCollect(1, detailModel.id, AndroidUtils.getAndroidId(getContext())), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object data, String msg) {
                mackToastLONG(msg, getContext());
                if ("已取消".equals(msg)) {
                    detailModel.is_collection = 0;
                } else if ("已收藏".equals(msg)) {
                    detailModel.is_collection = 1;
                }
                if (detailModel.is_collection == 1) {
                    starIv.setImageResource(R.drawable.icon_collection_s);
                } else {
                    starIv.setImageResource(R.drawable.icon_collection_n);
                }
                RxBus.getInstance().post(new RxLiveBean(1, detailModel.is_collection));
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                dismissDialog();
                // Error code 405 sends the user to the login screen.
                if (code == 405) {
                    CommonUtils.startAct(getContext(), LoginActivity.class);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }

    /**
     * 发送评论
     *
     * @param comment 文本评论
     * @param img     图片地址
     * @param type    0文本，1图片
     */
    public void sendComment(String comment, String img, int type) {
        // On success the input is cleared, parentId goes back to "0" and the list reloads from
        // page 1 with the no-more-data state cleared. The loading dialog is closed in onErr or
        // onCompleted.
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().sendComment(detailModel.id, parentId, comment, img, type), new HttpResultCall<HttpResult<Object>, Object>() {
            @Override
            public void onResponse(Object data, String msg) {
                mackToastSHORT(msg, getContext());
                inputEt.setText("");
                parentId = "0";
                page = 1;
                getData();
                refreshLayout.resetNoMoreData();

            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                dismissDialog();
                if (code == 405) {
                    CommonUtils.startAct(getContext(), LoginActivity.class);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }

    /**
     * 发送图片评论
     *
     * @param img
     */
    private void sendCommentImg(String img) {
        // Posts an uploaded image as a type 1 comment with no text, through LiveImpl instead of
        // HttpUtil. It uses the same parentId and gets the same reset and reload on success. Here
        // the error code arrives as a string.
        SHPUtils.getParame(mContext, "token");
        new LiveImpl().addComment(detailModel.id, parentId, null, img, 1).setOnCallBack(new OnCallBack() {
            @Override
            public void _onSuccess(@Nullable String result) {
                mackToastSHORT("评论成功", getContext());
                inputEt.setText("");
                parentId = "0";
                page = 1;
                getData();
                refreshLayout.resetNoMoreData();
            }

            @Override
            public void _onSuccessOther(@Nullable String code, @Nullable String msg) {
                dismissDialog();
                if ("405".equals(code)) {
                    CommonUtils.startAct(getContext(), LoginActivity.class);
                }

            }

            @Override
            public void _onFinished() {
                dismissDialog();
            }
        });
    }

    /**
     * 评论点赞/取消点赞
     *
     * @param rowsBean
     */
    public void favor(final LiveCommentBean rowsBean) {
        // A returned data of 0 means the like was removed: the count drops by one but never below
        // 0, so a count of 0 stays 0. Any other value adds one. The whole list is rebound and an
        // analytics "praise" event records the comment text and the action.
        showLoadingDialog();
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().commentFavor(rowsBean.getId()), new HttpResultCall<HttpResult<Integer>, Integer>() {
            @Override
            public void onResponse(Integer data, String msg) {
                mackToastSHORT(msg, getContext());
                if (data == 0) {
                    //点赞数减一
                    rowsBean.setZan(rowsBean.getZan() - 1 >= 0 ? rowsBean.getZan() - 1 : 0);
                } else {
                    rowsBean.setZan(rowsBean.getZan() + 1);
                }
                mAdapter.notifyDataSetChanged();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("title", rowsBean.getComment());
                hashMap.put("type", data == 0 ? "取消点赞" : "点赞");
                MobclickAgent.onEvent(getContext(), "praise", hashMap);
            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                dismissDialog();
                if (code == 405) {
                    CommonUtils.startAct(getContext(), LoginActivity.class);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissDialog();
            }
        });
    }


    /**
     * State of the reply popup. At most one popup is kept, and showReplyView rebuilds all of these
     * for each comment.
     */
    private PopupWindow mPopupWindow;
    private CommonAdapter<LiveCommentBean> replyAdapter;
    /**
     * Page counters for the popup, used the same way as page and loadedPage for the main list.
     */
    private int replyPage = 1;
    private int loadedReplyPage = 0;
    private SmartRefreshLayout replyRefresh;
    private RecyclerView replyRv;

    /**
     * 获取评论下的回复
     */
    public void replyList(String commentId, int page) {
        // The request uses the page argument while the callback reads replyPage. Callers pass
        // replyPage, so both refer to the same page.
        addMainSubscription(HttpUtil.getInstance(MyApplication.instance.getApplicationContext()).sendRequest().replyList(commentId, page), new HttpResultCall<HttpResult<CommentPageBean>, CommentPageBean>() {
            @Override
            public void onResponse(CommentPageBean data, String msg) {
                loadedReplyPage = replyPage;
                if (replyPage == 1) {
                    replyRefresh.finishRefresh();
                    replyRefresh.finishLoadMore();
                    replyAdapter.setNewDatas(data.getList());
                } else {
                    replyAdapter.addMoreDatas(data.getList());
                    replyRefresh.finishLoadMore();
                }
                // Unlike the main list, the popup sets its no-more-data state straight from the
                // response.
                if (data.getNext() == 0) {
                    replyRefresh.setNoMoreData(true);
                }

            }

            @Override
            public void onErr(String msg, int code) {
                super.onErr(msg, code);
                // On failure the page returns to the last page that loaded, so the next load-more
                // asks for the page after the rows shown.
                replyPage = loadedReplyPage;
                replyRefresh.finishRefresh();
                replyRefresh.finishLoadMore();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 改变粉丝数
     *
     * @param isSubscribe
     */
    public void onSubscriptionChanged(int isSubscribe) {
        // publisher_fans is stored as text, so it is parsed, offset and written back. "120" with 1
        // becomes "121", and with 0 it stays "120". Only the model changes, not any view.
        int fans = Utils.toInt(detailModel.publisher_fans) + isSubscribe;
        detailModel.publisher_fans = fans + "";
    }

    @Override
    public void onClick(View v) {
        // Handles the header clicks wired in showHeader: subscribe, open the publisher page, and
        // collect.
        switch (v.getId()) {
            case R.id.tv_sub:
                //addSubscribe
                addSub();
                break;
            case R.id.rl_dingyue:
                // Copies the publisher fields into a SubscribeModel and passes the current
                // subscribe state as the "isSu" extra.
                SubscribeModel model = new SubscribeModel();
                model.name = detailModel.publisher_name;
                model.avatar = detailModel.publisher_avatar;
                model.id = detailModel.publisher_id;
                model.fans = detailModel.publisher_fans;
                Intent live = new Intent(getContext(), SubscribeDetailActivity.class);
                live.putExtra("isSu", detailModel.is_subscribe);
                live.putExtra("model", model);
                startActivity(live);
                break;
            case R.id.iv_star:
                addCollect();
                break;
        }
    }

    private void showReplyView(String id) {
        // A popup still showing for another comment is closed before the new one replaces it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Paging restarts for the new comment, and a failure on the first page rolls back to 0.
        replyPage = 1;
        loadedReplyPage = 0;
        View replyView = LayoutInflater.from(getContext()).inflate(R.layout.l_reply, null, false);
        replyRefresh = replyView.findViewById(R.id.refresh_layout);
        replyRv = replyView.findViewById(R.id.recyclerview);
        // Full width. The height is the screen height minus 0.5625 of the screen width minus the
        // status bar: 1920 − 607.5 − 72 = 1240.5, truncated to 1240.
        mPopupWindow = new PopupWindow(replyView, ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth() * 0.5625 - BarUtils.getStatusBarHeight()));
        // Focusable and outside-touchable, so touches outside the popup can close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.showAtLocation(refreshLayout.getRootView(), Gravity.BOTTOM, 0, 0);
        // The listeners capture this comment's id. Refresh reloads page 1, and load-more asks for
        // the next page.
        replyRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                replyPage++;
                replyList(id, replyPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                replyPage = 1;
                replyList(id, replyPage);
                replyRefresh.resetNoMoreData();
            }
        });
        replyRv.setLayoutManager(new LinearLayoutManager(getContext()));
        replyAdapter = new CommonAdapter<LiveCommentBean>(getContext(), R.layout.item_comment_reply) {
            @Override
            protected void convert(ViewHolder holder, LiveCommentBean rowsBean, int position) {
                holder.setText(R.id.tv_name, rowsBean.getNickname());
                holder.setText(R.id.tv_time, sdf.format(new Date(rowsBean.getCreate_at() * 1000L)));
                GlideUtils.load(getContext(), rowsBean.getAvatar(), (ImageView) holder.getView(R.id.iv_head));
                if (rowsBean.getIs_vip() == 1) {
                    holder.setVisible(R.id.iv_vip, true);
                } else {
                    holder.setVisible(R.id.iv_vip, false);
                }
                holder.setText(R.id.tv_content, rowsBean.getComment());
            }
        };
        replyRv.setAdapter(replyAdapter);
        // The first fetch comes from this call, through the onRefresh handler above, which loads
        // page 1.
        replyRefresh.autoRefresh();
        replyView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the popup. Its adapter and paging stay until the
                // next showReplyView call replaces them.
                mPopupWindow.dismiss();
            }
        });
    }


}
