/*
 * Shows a payment dialog with one radio button for each payment of every given goods service,
 * numbered in a single running order across services. The checked button picks the current service
 * and payment, and their product name and price are shown. Submit hands the current selection, the
 * validation flag and the typed code to the confirm listener. Cancel dismisses the dialog and then
 * notifies the cancel listener. A captcha section stays hidden until setNeedValidOrder shows it.
 */
package com.jaldaza.gke.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valrerex.sdk.pay.bean.sales.GoodsService;
import cn.valrerex.sdk.pay.bean.sales.Payment;

import com.jaldaza.gke.R;

import java.util.List;

public class PayDialog extends Dialog{

    private RadioGroup group;
    private TextView name;
    private TextView price;
    private Button mSubmit;
    private EditText mPayCode;
    private Button mCancel;
    private ClickListenerInterface listener;
    private Click2ListenerInterface listener2;
    private LinearLayout mValidate;
    private ImageView mPayCaptcha;
    /**
     * Id of the last checked radio button, which is also its position in the running service and
     * payment order.
     */
    private int index = 0;

    private List<GoodsService> services;
    /**
     * Stay null until init selects the first payment of the first service.
     */
    private GoodsService current = null;
    private Payment currentPay = null;

    private boolean needValidateOrder = false;

    private Context context;

    public interface ClickListenerInterface {
        public void doConfirm(GoodsService service, Payment payment, boolean needValidateOrder, String validateCode);
    }

    public interface Click2ListenerInterface {
        public void doCancel();
    }

    public PayDialog(Context context, List<GoodsService> services) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.services = services;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //BACK键的处理
            // Only a first back-key press is consumed; auto-repeat events fall through to the
            // default handling.
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认支付
     */
    public void setClickListenerInterface(ClickListenerInterface listener) {
        this.listener = listener;
    }

    public void setClick2ListenerInterface(Click2ListenerInterface listener) {
        this.listener2 = listener;
    }

    /**
     * Must be called after the dialog is created, since mValidate and mPayCaptcha are only assigned
     * in init.
     */
    public void setNeedValidOrder(Bitmap bitmap) {
        this.needValidateOrder = true;

        this.mValidate.setVisibility(View.VISIBLE);
        this.mPayCaptcha.setImageBitmap(bitmap);
    }

    public void setCancelNeedValidOrder() {
        this.needValidateOrder = false;
        this.mValidate.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        if (checked) {
            index = view.getId();
            // Walks the payments in the same order init numbered them, counting i up to the
            // clicked id. For example, if service A has two payments and service B has one, B's
            // payment has id 2 and is reached when i is 2.
            if (this.services != null && this.services.size() > 0) {
                int i = 0;
                boolean found = false;
                for (GoodsService service : services) {
                    for (Payment payment : service.getPayments()) {
                        if (i == index) {
                            current = service;
                            currentPay = payment;
                            name.setText("产品：" + service.getServiceInfo().getName());
                            // Amount is taken as hundredths, so 1999 is shown as 19.99.
                            price.setText(String.format("价格：¥%.2f元", payment.getAmount() / 100.0));
                            found = true;
                            break;
                        }
                        i++;
                    }
                    // The flag is needed because the inner break only leaves the payment loop.
                    if (found)
                        break;
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        setContentView(view);
        group = (RadioGroup) view.findViewById(R.id.pay_way);//初始化RadioGroup,RadioButton并且添加内容视图到Dialog
        name = (TextView) view.findViewById(R.id.pay_name);
        price = (TextView) view.findViewById(R.id.pay_price);
        mSubmit = (Button) view.findViewById(R.id.pay_submit);
        mCancel = (Button) view.findViewById(R.id.pay_cancel);
        mPayCode = (EditText) view.findViewById(R.id.pay_code);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClickListenerInterface must have been called before submit is tapped, since
                // listener is used directly.
                listener.doConfirm(current, currentPay, needValidateOrder, mPayCode.getText().toString());
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the cancel listener runs, so that listener sees
                // it already closing.
                dismiss();
                listener2.doCancel();
            }
        });

        mValidate = (LinearLayout) view.findViewById(R.id.pay_validate);
        // Kept hidden until setNeedValidOrder makes it visible.
        mValidate.setVisibility(View.GONE);
        mPayCaptcha = (ImageView) view.findViewById(R.id.pay_captcha);

        int i = 0;
        for (GoodsService service : services) {
            for (Payment payment : service.getPayments()) {
                RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(R.layout.pay_radio,
                        null);       //加载LayoutInflater
                // The first button starts checked with its selection stored, so submit works
                // without any click.
                if (i == 0) {
                    radio.setChecked(true);
                    current = service;
                    currentPay = payment;
                }
                // The id is the running index i, which onRadioButtonClicked relies on to find the
                // matching payment.
                radio.setId(i);
                radio.setText(payment.getName());
                radio.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        onRadioButtonClicked(v);
                    }
                });
                group.addView(radio);
                i++;
            }
        }
        // Needs a non-empty services list whose first service has at least one payment, since both
        // are read with get(0).
        name.setText("产品：" + services.get(0).getServiceInfo().getName());
        price.setText(String.format("价格：¥%.2f元", services.get(0).getPayments().get(0).getAmount() / 100.0));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the dialog to 80% of the screen width, so a 1080 px wide display gives 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

}
