/*
 * Dialog for choosing a product's attributes and quantity. goods fills the views from a GoodsInfo
 * and installs an AttrAdapter whose selection callback enables the confirm button only when every
 * attribute row has a choice and stock is positive. The minus and plus buttons keep the quantity
 * text between 1 and stock, and confirm rechecks those conditions before handing the quantity and
 * chosen values to the listener and dismissing.
 */
package com.SyriTro.hzs.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.adapter.AttrAdapter;
import com.SyriTro.hzs.ui.activity.lives.bean.GoodsInfo;
import com.SyriTro.hzs.utils.EViewUtils;
import com.SyriTro.hzs.utils.GlideUtils;
import com.SyriTro.hzs.utils.Utils;
import com.SyriTro.hzs.widget.AttrView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 规格对话框
 */
public class SpecDialog extends EDialog {
    @BindView(R.id.iv_img)
    ImageView iv_img;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.rv_attr)
    RecyclerView rv_attr;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.tv_sku)
    TextView tv_sku;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    public static SpecDialog with(Context context) {
        return new SpecDialog(context);
    }

    public SpecDialog(Context context) {
        super(context);
    }

    @Override
    protected int layout() {
        return R.layout.dialog_attr;
    }

    @Override
    protected void onDialogCreated(Context context) {
        this.getWindow().setWindowAnimations(R.style.AnimBottom);
    }

    private AttrAdapter adapter;

    /**
     * Parsed stock that caps the quantity and gates confirm; its initializer runs after EDialog's
     * constructor, and it stays 0 until goods sets it.
     */
    private int stock = 0;

    /**
     * Must be called after construction because it writes to the bound views; returns this for
     * chaining, e.g. SpecDialog.with(ctx).goods(info).listener(l).show().
     */
    public SpecDialog goods(GoodsInfo data) {
        List<String> imgs = Utils.imgs(data);
        if (!Utils.empty(imgs)) {
            GlideUtils.loadImage(3, imgs.get(0), iv_img);
        }
        tv_name.setText(data.name);
        tv_price.setText(String.format("￥%s", data.price));
        tv_sku.setText(String.format("库存%s件", data.stock));

        stock = Utils.toInt(data.stock);

        // 设置适配器
        rv_attr.setHasFixedSize(true);
        adapter = new AttrAdapter(getContext(), data.spec);
        EViewUtils.vertical(rv_attr);
        rv_attr.setAdapter(adapter);

        adapter.setOnAttrChanged(new AttrView.OnAttrChanged() {
            @Override
            public void selected(Map<String, String> data) {
                int size = data.size();
                int count = adapter.getItemCount();

                // The map holds one entry per chosen attribute; e.g. three attribute rows with two
                // chosen gives 2 != 3, so confirm stays disabled.
                if (size != count) {
                    btn_confirm.setEnabled(false);
                } else {
                    btn_confirm.setEnabled(stock > 0);
                }
            }
        });
        return this;
    }

    @OnClick(R.id.tv_sub)
    protected void onSubClick() {
        int number = value();
        // The quantity never drops below 1.
        if (number <= 1) {
            return;
        }
        --number;
        tv_number.setText(String.valueOf(number));
    }

    @OnClick(R.id.tv_plus)
    protected void onPlusClick() {
        int number = value() + 1;

        // E.g. with stock 3 and the text showing 3, the next value 4 is rejected, so the text
        // never exceeds stock.
        if (number > stock) {
            return;
        }
        tv_number.setText(String.valueOf(number));
    }

    private int value() {
        String str = tv_number.getText().toString();
        // Empty quantity text counts as 1; text that is not a number makes Integer.valueOf throw.
        if (TextUtils.isEmpty(str)) {
            return 1;
        }
        return Integer.valueOf(str);
    }

    @OnClick(R.id.btn_confirm)
    protected void onConfirmClick() {
        // These checks repeat the button-enable rules, so confirming does nothing unless stock is
        // positive, every attribute row has a choice and the quantity is within stock.
        if (stock <= 0) {
            Toast.makeText(getContext(), "暂无库存", Toast.LENGTH_SHORT).show();
            return;
        }
        if (adapter.selected().size() != adapter.getItemCount()) {
            return;
        }
        int value = value();
        if (value > stock) {
            return;
        }
        if (listener != null) {
            // Passes only the chosen values of the selection map, not its keys.
            listener.onSelected(value, adapter.selected().values());
        }
        dismiss();
    }

    /**
     * Both the close icon and the rl_root view dismiss without notifying the listener.
     */
    @OnClick({R.id.iv_close, R.id.rl_root})
    protected void onCloseClick() {
        dismiss();
    }

    public interface OnSelectListener {
        void onSelected(int num, Collection<String> values);
    }

    /**
     * Optional; when null, confirm only dismisses.
     */
    public OnSelectListener listener;

    public SpecDialog listener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
