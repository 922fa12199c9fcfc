/*
 * Screen for adding or editing an address; an AddressModel passed as the "model" extra switches it
 * to edit mode and prefills the form. The JD city picker writes the chosen region into tv_address,
 * and the checkbox sets the default flag moren. Tapping save validates the form and then calls
 * MineImpl to create or update the address. On a successful call the screen shows a toast and
 * closes.
 */
package com.SyriTro.hzs.lvy.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.SyriTro.hzs.R
import com.SyriTro.hzs.lvy.model.http.OnCallBack
import com.SyriTro.hzs.lvy.model.impl.MineImpl
import com.SyriTro.hzs.ui.activity.base.BaseActivity
import com.SyriTro.hzs.ui.activity.lives.bean.AddressModel
import com.SyriTro.hzs.ui.activity.lives.util.AndroidUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.style.cityjd.JDCityPicker
import kotlinx.android.synthetic.main.act_address_edit.*

@SuppressLint("SetTextI18n")
class AddressEditAct : BaseActivity(), CompoundButton.OnCheckedChangeListener {

    // Created lazily and set up by doBusiness during onCreate, before any tap can show it.
    private val jdCityPicker: JDCityPicker by lazy { JDCityPicker() }
    private var model: AddressModel? = null
    // Default-address flag sent to the server: 1 when the checkbox is checked and 0 otherwise.
    private var moren = 0

    override fun layout(): Int = R.layout.act_address_edit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = intent.getSerializableExtra("model") as AddressModel?
        checkbox.setOnCheckedChangeListener(this)
        if (model == null) {
            tv_title.setText("新增地址")
        } else {
            tv_title.setText("编辑地址")
            setData()
        }
        doBusiness()
    }

    private fun setData() {
        model?.let {
            edt_name.setText(it.name)
            edt_phone.setText(it.phone)
            tv_address.setText(it.address)
            tv_address.setTextColor(ColorUtils.getColor(R.color.color_333))
            edt_detail.setText(it.info)
            checkbox.setChecked(it.type == 1)
            edt_post_code.setText(it.postcode)
        }
    }


    private fun doBusiness() {
        jdCityPicker.init(this)

        jdCityPicker.setOnCityItemClickListener(object: OnCityItemClickListener() {
            override fun onSelected(
                province: ProvinceBean,
                city: CityBean,
                district: DistrictBean
            ) {
                // The four province names listed here are left out of the text: for province P,
                // city C and district D, those give "CD" and all others give "PCD".
                if (province.name == "北京市" || province.name == "天津市" || province.name == "上海市" || province.name == "重庆市") {
                    tv_address.setText("${city.name}${district.name}")
                } else {
                    tv_address.setText("${province.name}${city.name}${district.name}")
                }
                tv_address.setTextColor(ColorUtils.getColor(R.color.color_333))
            }

            override fun onCancel() {

            }
        })
    }

    fun click(view: View) {
        when (view.id) {
            R.id.tv_address -> {
                // Hides the soft keyboard before the picker opens.
                if (KeyboardUtils.isSoftInputVisible(this@AddressEditAct)) {
                    KeyboardUtils.hideSoftInput(this@AddressEditAct)
                }
                jdCityPicker.showCityPicker()
            }

            R.id.tv_save -> {
                // Nothing is sent when validation fails; a null model means add, otherwise the
                // address is updated with the model's id.
                if (isComplete()) {
                    if (model == null) {
                        saveAddress()
                    } else {
                        updateAddress()
                    }
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.checkbox -> {
                moren = if (isChecked) {
                    1
                } else {
                    0
                }
            }
        }
    }

    // Checks the fields in order and stops at the first failure, so only one toast appears. The
    // phone must pass RegexUtils.isMobileExact, and the address fails while tv_address still holds
    // the fixed string compared here. The postcode is not checked and may be empty.
    private fun isComplete(): Boolean {
        if (edt_name.text == null || edt_name.text.isBlank()) {
            ToastUtils.showShort("请填写收货人姓名")
            return false
        } else if (edt_phone.text == null || edt_phone.text.isBlank()) {
            ToastUtils.showShort("请填写收货人手机号码")
            return false
        } else if (!RegexUtils.isMobileExact(edt_phone.text.toString())) {
            ToastUtils.showShort("手机号格式不正确")
            return false
        } else if (tv_address.text.toString() == "点击选择地址") {
            ToastUtils.showShort("请选择地址")
            return false
        } else if (edt_detail.text == null || edt_detail.text.isBlank()) {
            ToastUtils.showShort("请填写详细地址")
            return false
        }
        return true
    }

    // Sends the form text, moren and the device's Android id; the screen stays open unless the
    // call reports success.
    private fun saveAddress() {
        MineImpl()
            .saveAddress(edt_name.text.toString(), edt_phone.text.toString(),
                tv_address.text.toString(), edt_detail.text.toString(), moren,
                AndroidUtils.getAndroidId(this), edt_post_code.text.toString())
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    ToastUtils.showShort("地址保存成功")
                    finish()
                }
            })
    }

    // Same as saveAddress but includes the edited model's id; model is non-null on this path
    // because click only calls this in edit mode.
    private fun updateAddress() {
        MineImpl()
            .updateAddress(model?.id, edt_name.text.toString(), edt_phone.text.toString(),
                tv_address.text.toString(), edt_detail.text.toString(), moren,
                AndroidUtils.getAndroidId(this), edt_post_code.text.toString())
            .setOnCallBack(object : OnCallBack() {
                override fun _onSuccess(result: String?) {
                    ToastUtils.showShort("地址修改成功")
                    finish()
                }
            })
    }
}
