/*
 * Runs a one-screen form for noting a sale order in a RecyclerView. The rows are a caller-supplied
 * list of title, client, order, process-picker and process rows. Once a process is chosen and the
 * picker is collapsed, one editable row per attribute of that process follows them. Every text
 * watcher writes into one shared NoteSaleOrderInfoBean, sets a completion flag, asks
 * detectEditTextFill whether the whole form is filled, and passes that answer and the bean to
 * OnFinishListener. onBindViewHolder, getItemViewType and getItemCount share one position mapping:
 * positions below datas.size() read datas, and later ones index chosenProcess's attribute list.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.AttributeItemBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ChooseProcessBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ClientInfoBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.OrderInfoBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ProcessItemBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.TitleInfoBean;

import java.util.List;

public class SaleOrderNoteAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType picks these by the class of the item, and onCreateViewHolder maps each one
     * to a layout; any value it doesn't test for explicitly, including 6, inflates an attribute
     * row.
     */
    public static final int VIEW_TYPE_TITLE_INFO = 1;
    public static final int VIEW_TYPE_CLIENT_INFO = 2;
    public static final int VIEW_TYPE_ORDER_INFO = 3;
    public static final int VIEW_TYPE_CHOOSE_PROCESS = 4;
    public static final int VIEW_TYPE_CHOOSE_PROCESS_ITEM = 5;
    public static final int VIEW_TYPE_ATTRIBUTE_ITEM = 6;
    /**
     * True while the process list is expanded; ProcessItemHolder shrinks process rows to zero
     * height when it is false, and the picker arrow mirrors it.
     */
    private boolean isShowProcessItem = true;
    /**
     * The constructor fills its client and order parts, so the watchers can write into them
     * directly; processItemBean stays null until a process row is clicked.
     */
    private NoteSaleOrderInfoBean noteSaleOrderInfoBean = new NoteSaleOrderInfoBean();
    /**
     * While non-null, its attributes are appended after datas as extra rows; null means the list
     * is exactly datas.
     */
    private ProcessItemBean chooseProcess;
    /**
     * Label of the most recently built ChooseProcessHolder, kept so a click on a process row can
     * show the chosen name in the picker header.
     */
    private TextView tvProcessName;

    /**
     * One flag per required client and order field, set only by the text watchers;
     * detectEditTextFill needs all five true plus every attribute finished.
     */
    private boolean isClientFinish;
    private boolean isContactFinish;
    private boolean isContactPhoneFinish;
    private boolean isOrderAmountFinish;
    private boolean isOrderQuantityFinish;

    private OnFinishListener listener;
    private List<Object> datas;
    private Context context;

    /**
     * The context must be an Activity, because the choose-client button casts it to start an
     * activity for a result.
     */
    public SaleOrderNoteAdapter(Context context) {
        ClientInfoBean clientInfoBean = new ClientInfoBean();
        OrderInfoBean orderInfoBean = new OrderInfoBean();
        noteSaleOrderInfoBean.clientInfoBean = clientInfoBean;
        noteSaleOrderInfoBean.orderInfoBean = orderInfoBean;
        this.context = context;
    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_TITLE_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_saleordernote_title_info, parent, false);
            holder = new TitleInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_CLIENT_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_saleordernote_client_info, parent, false);
            holder = new ClientInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_ORDER_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_saleorderonote_orderinfo, parent, false);
            holder = new OrderInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_CHOOSE_PROCESS) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_saleordernote_choose_process, parent, false);
            holder = new ChooseProcessHolder(itemView);
        } else if (viewType == VIEW_TYPE_CHOOSE_PROCESS_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_saleordernote_process_item, parent, false);
            holder = new ProcessItemHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_saleordernote_attribute, parent, false);
            holder = new AttributeItemHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item lookup below repeats getItemViewType's mapping: with 5 data items and a chosen
        // process of 3 attributes, positions 5 to 7 read attributes 0 to 2.
        int type = getItemViewType(position);
        Object item;
        if (chooseProcess == null) {
            item = datas.get(position);
        } else {
            if (position < datas.size()) {
                item = datas.get(position);
            } else {
                // Offset into the attribute list, e.g. position 6 with 5 data items gives index 1.
                int newPos = position - datas.size();
                item = chooseProcess.attributelist.get(newPos);
            }
        }

        if (type == VIEW_TYPE_TITLE_INFO) {
            TitleInfoBean titleInfoBean = (TitleInfoBean) item;
            ((TitleInfoHolder)holder).bindData(titleInfoBean);
        } else if (type == VIEW_TYPE_CLIENT_INFO) {
            ((ClientInfoHolder)holder).bindData();
        } else if (type == VIEW_TYPE_ORDER_INFO) {
            ((OrderInfoHolder)holder).bindData();
        } else if (type == VIEW_TYPE_CHOOSE_PROCESS) {
            ((ChooseProcessHolder)holder).bindData();
        } else if (type == VIEW_TYPE_CHOOSE_PROCESS_ITEM) {
            ProcessItemBean processItemBean = (ProcessItemBean) item;
            ((ProcessItemHolder)holder).bindData(processItemBean, position);
        } else if (type == VIEW_TYPE_ATTRIBUTE_ITEM) {
            AttributeItemBean attributeItemBean = (AttributeItemBean) item;
            ((AttributeItemHolder)holder).bindData(attributeItemBean, position);
        }
    }

    /**
     * Decides only by the item's class; an object of any other class is treated as an attribute
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        Object object;
        if (chooseProcess == null) {
            object = datas.get(position);
        } else {
            if (position < datas.size()) {
                object = datas.get(position);
            } else {
                int newPos = position - datas.size();
                object = chooseProcess.attributelist.get(newPos);
            }
        }
        if (object instanceof TitleInfoBean) {
            return VIEW_TYPE_TITLE_INFO;
        } else if (object instanceof ClientInfoBean) {
            return VIEW_TYPE_CLIENT_INFO;
        } else if (object instanceof OrderInfoBean) {
            return VIEW_TYPE_ORDER_INFO;
        } else if (object instanceof ChooseProcessBean) {
            return VIEW_TYPE_CHOOSE_PROCESS;
        } else if (object instanceof ProcessItemBean){
            return VIEW_TYPE_CHOOSE_PROCESS_ITEM;
        } else {
            return VIEW_TYPE_ATTRIBUTE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // No data gives 0, no chosen process gives datas.size(), otherwise the sum, e.g. 5 data
        // items and 3 attributes give 8.
        return datas == null ? 0 :
                chooseProcess == null ? datas.size() : datas.size() + chooseProcess.attributelist.size();
    }

    /**
     * Returns false until a process is chosen; after that it requires every attribute finished,
     * all three client flags and both order flags.
     */
    private boolean detectEditTextFill() {
        boolean isComplete;
        if (chooseProcess != null) {
            isComplete = true;
            // Stops at the first unfinished attribute; an empty attribute list leaves the result
            // true.
            for (AttributeItemBean attributeItemBean : chooseProcess.attributelist) {
                if (attributeItemBean.isFinish && isComplete) {
                    isComplete = true;
                } else {
                    isComplete = false;
                    break;
                }
            }
        } else {
            return false;
        }

        // Folds the client fields into the attribute result, so any one missing client field makes
        // the whole form incomplete.
        if (isClientFinish && isContactFinish && isContactPhoneFinish && isComplete) {
            isComplete = true;
        } else {
            isComplete = false;
        }

        // Folds in the two order fields last, e.g. all attributes done and client filled but money
        // empty returns false.
        if (isOrderAmountFinish && isOrderQuantityFinish && isComplete) {
            isComplete = true;
        } else {
            isComplete = false;
        }

        return isComplete;
    }

    public class TitleInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitleInfo;

        public TitleInfoHolder(View itemView) {
            super(itemView);
            tvTitleInfo = (TextView) itemView.findViewById(R.id.tv_title_info_desc);
        }

        public void bindData(TitleInfoBean titleInfoBean) {
            tvTitleInfo.setText(titleInfoBean.title);
        }
    }

    /**
     * Holds the three client fields, whose watchers write the client part of the shared bean.
     */
    public class ClientInfoHolder extends RecyclerView.ViewHolder {

        private final EditText etClient;
        private final EditText etContactName;
        private final EditText etContactPhone;
        private final ImageView ivChooseClient;

        public ClientInfoHolder(View itemView) {
            super(itemView);
            etClient = (EditText) itemView.findViewById(R.id.et_client);
            etContactName = (EditText) itemView.findViewById(R.id.et_contact_name);
            etContactPhone = (EditText) itemView.findViewById(R.id.et_contact_phone);
            // Passes the three fields to the listener only when the holder is built, so a listener
            // set after this row is created never receives them.
            if (listener != null) {
                listener.onClientGet(etClient, etContactName, etContactPhone);
            }
            etClient.addTextChangedListener(new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    String client = s.toString();
                    // Clearing the field only marks it unfinished; the bean keeps the last
                    // non-empty value.
                    if (TextUtils.isEmpty(client)) {
                        isClientFinish = false;
                    } else {
                        isClientFinish = true;
                        noteSaleOrderInfoBean.clientInfoBean.clientName = client;
                    }
                    if (listener != null) {
                        listener.onFinishAllContent(detectEditTextFill(), noteSaleOrderInfoBean);
                    }
                }
            });

            // Looked up after the first watcher is attached; the click handler is set in bindData.
            ivChooseClient = (ImageView) itemView.findViewById(R.id.iv_choose_client);

            etContactName.addTextChangedListener(new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    String contactName = s.toString();
                    if (TextUtils.isEmpty(contactName)) {
                        isContactFinish = false;
                    } else {
                        isContactFinish = true;
                        noteSaleOrderInfoBean.clientInfoBean.contactName = contactName;
                    }
                    if (listener != null) {
                        listener.onFinishAllContent(detectEditTextFill(), noteSaleOrderInfoBean);
                    }
                }
            });
            etContactPhone.addTextChangedListener(new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    String contactPhone = s.toString();
                    if (TextUtils.isEmpty(contactPhone)) {
                        isContactPhoneFinish = false;
                    } else {
                        isContactPhoneFinish = true;
                        noteSaleOrderInfoBean.clientInfoBean.contactPhone = contactPhone;
                    }
                    if (listener != null) {
                        listener.onFinishAllContent(detectEditTextFill(), noteSaleOrderInfoBean);
                    }
                }
            });
        }

        /**
         * Re-sets the click handler on every bind; it opens ChooseClientActivity, and the result
         * returns to the host Activity under request code 0.
         */
        public void bindData() {
            ivChooseClient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChooseClientActivity.class);
                    ((Activity)context).startActivityForResult(intent, 0);
                }
            });
        }
    }

    /**
     * etOrderAmount fills orderQuantity and isOrderQuantityFinish, while etOrderMoney fills
     * orderAmount and isOrderAmountFinish.
     */
    public class OrderInfoHolder extends RecyclerView.ViewHolder {

        private final EditText etOrderAmount;
        private final EditText etOrderMoney;

        public OrderInfoHolder(View itemView) {
            super(itemView);
            etOrderAmount = (EditText) itemView.findViewById(R.id.et_order_amount);
            etOrderAmount.addTextChangedListener(new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    String orderQuantity = s.toString();
                    // An emptied quantity marks the field unfinished but leaves the earlier
                    // quantity in the bean.
                    if (TextUtils.isEmpty(orderQuantity)) {
                        isOrderQuantityFinish = false;
                    } else {
                        isOrderQuantityFinish = true;
                        noteSaleOrderInfoBean.orderInfoBean.orderQuantity = orderQuantity;
                    }
                    if (listener != null) {
                        listener.onFinishAllContent(detectEditTextFill(), noteSaleOrderInfoBean);
                    }
                }
            });
            etOrderMoney = (EditText) itemView.findViewById(R.id.et_order_money);
            etOrderMoney.addTextChangedListener(new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    String orderAmount = s.toString();
                    // As with quantity, an emptied money field only clears its flag.
                    if (TextUtils.isEmpty(orderAmount)) {
                        isOrderAmountFinish = false;
                    } else {
                        isOrderAmountFinish = true;
                        noteSaleOrderInfoBean.orderInfoBean.orderAmount = orderAmount;
                    }
                    if (listener != null) {
                        listener.onFinishAllContent(detectEditTextFill(), noteSaleOrderInfoBean);
                    }
                }
            });
        }

        /**
         * Nothing to refresh: the watchers were attached once in the constructor and read no row
         * data.
         */
        public void bindData() {

        }
    }

    public class ChooseProcessHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rlItem;
        private final TextView tvChooseProcessName;
        private final ImageView ivChooseState;

        public ChooseProcessHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_chooseprocess);
            tvChooseProcessName = (TextView) itemView.findViewById(R.id.tv_choose_process_name);
            // Shares this label with the adapter so ProcessItemHolder can write the chosen name
            // into it.
            tvProcessName = tvChooseProcessName;
            ivChooseState = (ImageView) itemView.findViewById(R.id.iv_choose_goods);
        }

        public void bindData() {
            // Up arrow while expanded, down arrow while collapsed.
            ivChooseState.setImageResource(isShowProcessItem ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_down);
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowProcessItem = !isShowProcessItem;
                    // The chosen process's rows hide while the list is open and come back when it
                    // closes without another pick.
                    chooseProcess = isShowProcessItem ? null : noteSaleOrderInfoBean.processItemBean;
                    ivChooseState.setImageResource(isShowProcessItem ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_down);
                    // A full refresh is needed because the item count changes as attribute rows
                    // come and go, and process row heights depend on the flag.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class ProcessItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final RoundedImageView rivGoodsIcon;
        private final TextView tvGoodsName;

        public ProcessItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            rivGoodsIcon = (RoundedImageView) itemView.findViewById(R.id.riv_goods_icon);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        }

        /**
         * Collapsed process rows stay in the list at zero height instead of being removed, so the
         * positions of datas never shift.
         */
        public void bindData(final ProcessItemBean processItemBean, int position) {
            ViewGroup.LayoutParams lp = llItem.getLayoutParams();
            if (isShowProcessItem) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = 0;
            }
            llItem.setLayoutParams(lp);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Label first, then chosen process and bean, then collapse and refresh;
                    // collapsing is what makes the attribute rows appear after datas.
                    tvProcessName.setText(processItemBean.processName);
                    chooseProcess = processItemBean;
                    noteSaleOrderInfoBean.processItemBean = chooseProcess;
                    isShowProcessItem = false;
                    notifyDataSetChanged();
                }
            });
            tvGoodsName.setText(processItemBean.processName);
        }
    }

    /**
     * One row per attribute of the chosen process; its text is stored both in the bean's process
     * and in the chosen process.
     */
    public class AttributeItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final TextView tvAttributeName;
        private final EditText etAttribute;
        // the watcher of the last bind, removed before the next one so that a recycled row writes
        // only the attribute it shows
        private OnTextChangeListener watcher;

        public AttributeItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tvAttributeName = (TextView) itemView.findViewById(R.id.tv_attribute_desc);
            etAttribute = (EditText) itemView.findViewById(R.id.et_attribute);
        }

        public void bindData(final AttributeItemBean attributeItemBean, int position) {
            // Index into the attribute list: adapter position minus the data count, e.g. position
            // 7 with 5 data items gives 2; final so the watcher can capture it.
            final int newPos = position - datas.size();
            tvAttributeName.setText(attributeItemBean.attributeDesc);
            etAttribute.removeTextChangedListener(watcher);
            etAttribute.addTextChangedListener(watcher = new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    String strContent = s.toString();
                    // Empty text clears isFinish but keeps the earlier attribute value.
                    if (TextUtils.isEmpty(strContent)) {
                        attributeItemBean.isFinish = false;
                    } else {
                        attributeItemBean.isFinish = true;
                        attributeItemBean.attribute = strContent;
                        noteSaleOrderInfoBean.processItemBean.attributelist.set(newPos, attributeItemBean);
                    }
                    // Writes the item back at the same index whether or not the text is empty.
                    chooseProcess.attributelist.set(newPos, attributeItemBean);
                    if (listener != null) {
                        listener.onFinishAllContent(detectEditTextFill(), noteSaleOrderInfoBean);
                    }
                }
            });
            // The field shows this attribute's value (none while unfinished); the watcher then
            // checks the form again.
            etAttribute.setText(attributeItemBean.isFinish ? attributeItemBean.attribute : "");
        }
    }

    public interface OnFinishListener {
        /**
         * 判断是否选择客户定单信息完毕
         * @param isFinish
         * @param noteSaleOrderInfoBean
         */
        void onFinishAllContent(boolean isFinish, NoteSaleOrderInfoBean noteSaleOrderInfoBean);
        /**
         * Receives the three client fields once each time a ClientInfoHolder is built.
         */
        void onClientGet(EditText etClient, EditText etContactName, EditText etContactPhone);
    }

    /**
     * Set this before the client row is created, since onClientGet is only called from
     * ClientInfoHolder's constructor.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
