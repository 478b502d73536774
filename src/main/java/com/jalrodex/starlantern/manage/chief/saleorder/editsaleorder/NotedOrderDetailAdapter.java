/*
 * Shows a sale order as one scrolling list built from a caller-supplied list of mixed objects:
 * titles, client, order and specification data, a process picker, process rows and a spacer.
 * getItemViewType picks each row's view type from the runtime class of its entry, and
 * onBindViewHolder hands the entry to the matching holder. The adapter-wide edit flags are turned
 * on by the edit links on the title rows and then read by every holder on its next bind. Text
 * watchers write typed values straight back into the caller's beans, so the caller reads edits
 * from the same list it passed in. When a process is chosen, its attribute list is shown as extra
 * rows after the caller's list.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder;

import android.content.Context;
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
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderAttributeInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderChoosePrecessBean;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderClientInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderProcessInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.editorderinfo.EditOrderTitleInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.OnTextChangeListener;

import java.util.List;

public class NotedOrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * Each kind of entry maps to one of these distinct codes. The bottom code is private because
     * only an Integer entry produces it.
     */
    public static final int VIEW_TYPE_TITLE_CLIENT_INFO = 1;
    public static final int VIEW_TYPE_TITLE_ORDER_INFO = 2;
    public static final int VIEW_TYPE_TITLE_ORDER_SPECIFICATION = 3;
    public static final int VIEW_TYPE_CLIENT_INFO = 4;
    public static final int VIEW_TYPE_ORDER_INFO = 5;
    public static final int VIEW_TYPE_CHOOSE_PROCESS_INFO = 6;
    public static final int VIEW_TYPE_PROCESS_ITEM = 7;
    public static final int VIEW_TYPE_ATTRIBUTE = 8;
    public static final int VIEW_TYPE_ORDER_TITLE_INFO = 9;
    private static final int VIEW_TYPE_BOTTOM = 10;
    /**
     * Edit-mode flags, one per section. Only the title rows' edit links set them, and nothing here
     * sets them back to false. Each row reads them when it is bound, so a change takes effect on
     * the next rebind.
     */
    private boolean isEditClient = false;
    private boolean isEditOrder = false;
    private boolean isEditOrderSpecification = false;
    /**
     * Expanded state of the process list. It starts true, but process rows stay hidden until
     * isChooseProcess is also true.
     */
    private boolean isShowProcessItem = true;
    /**
     * Becomes true on the first tap of the process-picker row and stays true. Once set,
     * getItemCount stops re-reading the picker bean at index 6.
     */
    private boolean isChooseProcess = false;
    /**
     * Kept by reference, so the text watchers write edits into the caller's own beans.
     */
    private List<Object> datas;
    /**
     * Process whose attrlist is appended after datas. When it is null, no attribute rows are
     * counted or bound.
     */
    private EditOrderProcessInfo chooseProcess;
    /**
     * Bean of the process-picker row, captured when that row is bound. A click on a process row
     * writes the chosen process into it.
     */
    private EditOrderChoosePrecessBean chooseProcessInfo;
    private Context context;
    /**
     * Name view of the most recently created picker holder, set in its constructor. A process-row
     * click sets the picked name here directly.
     */
    private TextView tvChooseProcess;
    private OnEditOrderInfoListener listener;

    public NotedOrderDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list by reference and redraws every row. Until this is called, getItemCount
     * returns 0.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_ORDER_TITLE_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notedorderdetail_order_title_info, parent, false);
            holder = new OrderTitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_TITLE_CLIENT_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notedorderdetail_title_info, parent, false);
            holder = new ClientTitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_TITLE_ORDER_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notedorderdetail_title_info, parent, false);
            holder = new OrderInfoTitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_TITLE_ORDER_SPECIFICATION) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notedorderdetail_title_info, parent, false);
            holder = new OrderSpecificationHolder(itemView);
        } else if (viewType == VIEW_TYPE_CLIENT_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notedorderdetail_client_info, parent, false);
            holder = new ClientInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_ORDER_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notedorderdetail_orderinfo, parent, false);
            holder = new OrderInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_CHOOSE_PROCESS_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notedorderdetail_choose_process, parent, false);
            holder = new ChooseProcessHolder(itemView);
        } else if (viewType == VIEW_TYPE_PROCESS_ITEM) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notedorderdetail_process_item, parent, false);
            holder = new ProcessItemHolder(itemView);
        } else if (viewType == VIEW_TYPE_ATTRIBUTE) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notedorderdetail_attribute, parent, false);
            holder = new AttributeItemHolder(itemView);
        } else {
            // Used for the bottom code and for any unmatched code, such as the 0 from
            // super.getItemViewType. It is a bare LinearLayout at least 60dp tall that acts as a
            // spacer.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setMinimumHeight(ScreenUtils.dp2px(60));
            holder = new BottomHolder(linearLayout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions map to entries the same way as in getItemViewType. For example, with 10
        // entries in datas and 3 attributes, positions 10 to 12 read attrlist indexes 0 to 2.
        int viewType = getItemViewType(position);
        Object o;
        if (chooseProcess == null) {
            o = datas.get(position);
        } else {
            if (position < datas.size()) {
                o = datas.get(position);
            } else {
                o = chooseProcess.attrlist.get(position - datas.size());
            }
        }
        // The bottom spacer has no branch here, so nothing is bound to it.
        if (viewType == VIEW_TYPE_ORDER_TITLE_INFO) {
            final EditOrderTitleInfo editOrderTitleInfo = (EditOrderTitleInfo) o;
            ((OrderTitleHolder) holder).bindData(editOrderTitleInfo);
        } else if (viewType == VIEW_TYPE_TITLE_CLIENT_INFO) {
            String title = (String) o;
            ((ClientTitleHolder) holder).bindData(title);
        } else if (viewType == VIEW_TYPE_TITLE_ORDER_INFO) {
            String title = (String) o;
            ((OrderInfoTitleHolder) holder).bindData(title);
        } else if (viewType == VIEW_TYPE_TITLE_ORDER_SPECIFICATION) {
            String title = (String) o;
            ((OrderSpecificationHolder) holder).bindData(title);
        } else if (viewType == VIEW_TYPE_CLIENT_INFO) {
            final EditOrderClientInfo editOrderClientInfo = (EditOrderClientInfo) o;
            ((ClientInfoHolder) holder).bindData(editOrderClientInfo);
        } else if (viewType == VIEW_TYPE_ORDER_INFO) {
            final EditOrderInfo editOrderInfo = (EditOrderInfo) o;
            ((OrderInfoHolder) holder).bindData(editOrderInfo);
        } else if (viewType == VIEW_TYPE_ATTRIBUTE) {
            final EditOrderAttributeInfo editOrderAttributeInfo = (EditOrderAttributeInfo) o;
            ((AttributeItemHolder) holder).bindData(editOrderAttributeInfo);
        } else if (viewType == VIEW_TYPE_CHOOSE_PROCESS_INFO) {
            final EditOrderChoosePrecessBean chooseProcessBean = (EditOrderChoosePrecessBean) o;
            ((ChooseProcessHolder) holder).bindData(chooseProcessBean);
        } else if (viewType == VIEW_TYPE_PROCESS_ITEM) {
            final EditOrderProcessInfo editOrderProcessInfo = (EditOrderProcessInfo) o;
            ((ProcessItemHolder) holder).bindData(editOrderProcessInfo);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past datas.size() fall into the chosen process's attrlist, matching the count
        // from getItemCount.
        Object object;
        if (chooseProcess == null) {
            object = datas.get(position);
        } else {
            if (position < datas.size()) {
                object = datas.get(position);
            } else {
                object = chooseProcess.attrlist.get(position - datas.size());
            }
        }
        int viewType;
        // The runtime class of the entry decides the view type.
        if (object instanceof EditOrderTitleInfo) {
            viewType = VIEW_TYPE_ORDER_TITLE_INFO;
        } else if (object instanceof String) {
            // Exact matches on two title strings select the client and order title types. Any
            // other string is treated as the specification title.
            String title = (String) object;
            if (title.equals("客户信息")) {
                viewType = VIEW_TYPE_TITLE_CLIENT_INFO;
            } else if (title.equals("订单信息")) {
                viewType = VIEW_TYPE_TITLE_ORDER_INFO;
            } else {
                viewType = VIEW_TYPE_TITLE_ORDER_SPECIFICATION;
            }
        } else if (object instanceof EditOrderClientInfo) {
            viewType = VIEW_TYPE_CLIENT_INFO;
        } else if (object instanceof EditOrderInfo) {
            viewType = VIEW_TYPE_ORDER_INFO;
        } else if (object instanceof EditOrderProcessInfo) {
            viewType = VIEW_TYPE_PROCESS_ITEM;
        } else if (object instanceof EditOrderAttributeInfo) {
            viewType = VIEW_TYPE_ATTRIBUTE;
        } else if (object instanceof EditOrderChoosePrecessBean) {
            viewType = VIEW_TYPE_CHOOSE_PROCESS_INFO;
        } else if (object instanceof Integer) {
            viewType = VIEW_TYPE_BOTTOM;
        } else {
            // An unmatched class gets super's type, which onCreateViewHolder also turns into a
            // spacer.
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // In specification edit mode, and only until the picker row is first tapped, the count
        // re-reads the picker bean at index 6. A process already set on that bean then adds its
        // attribute rows. In that mode datas must hold an EditOrderChoosePrecessBean at index 6.
        if (!isChooseProcess) {
            if (isEditOrderSpecification) {
                // A null entry at index 6, or one with no process chosen yet, leaves chooseProcess
                // unchanged.
                EditOrderChoosePrecessBean tempChooseProcess = (EditOrderChoosePrecessBean) datas.get(6);
                if (tempChooseProcess != null && tempChooseProcess.chooseProcess != null) {
                    chooseProcess = tempChooseProcess.chooseProcess;
                }
            }
        }
        // attribute rows of the chosen process follow the regular data rows
        return datas == null ? 0 : chooseProcess == null ? datas.size() : datas.size() + chooseProcess.attrlist.size();
    }

    /**
     * Optional. Every call site checks it for null before use.
     */
    public void setOnEditOrderInfolistener(OnEditOrderInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Read-only header showing the order id and creation date.
     */
    public class OrderTitleHolder extends RecyclerView.ViewHolder {
        private final TextView tvOrderId;
        private final TextView tvCreateDate;

        public OrderTitleHolder(View itemView) {
            super(itemView);
            tvOrderId = (TextView) itemView.findViewById(R.id.tv_orderId);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tv_createDate);
        }

        public void bindData(EditOrderTitleInfo editOrderTitleInfo) {
            tvOrderId.setText(editOrderTitleInfo.orderId);
            tvCreateDate.setText(editOrderTitleInfo.createDate);
        }
    }

    public class ClientTitleHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvEdit;

        public ClientTitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_info_desc);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_edit_info);
        }

        /**
         * The edit link is INVISIBLE, so it still takes up space, once client editing is on. A
         * click turns editing on, tells the listener, and rebinds every row. The client fields
         * then come back enabled and empty, with the old values as hints.
         */
        public void bindData(String title) {
            tvTitle.setText(title);
            tvEdit.setVisibility(isEditClient ? View.INVISIBLE : View.VISIBLE);
            if (tvEdit.getVisibility() == View.VISIBLE) {
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEditClient = true;
                        if (listener != null) {
                            // Passes the specification and process-picker flags, not the client
                            // flag this click just set.
                            listener.onEditContent(isEditOrderSpecification, isChooseProcess);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public class OrderInfoTitleHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;
        private final TextView tvEdit;

        public OrderInfoTitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_info_desc);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_edit_info);
        }

        /**
         * Same flow as the client title, but for the order section and isEditOrder.
         */
        public void bindData(String title) {
            tvTitle.setText(title);
            tvEdit.setVisibility(isEditOrder ? View.INVISIBLE : View.VISIBLE);
            if (tvEdit.getVisibility() == View.VISIBLE) {
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEditOrder = true;
                        if (listener != null) {
                            listener.onEditContent(isEditOrderSpecification, isChooseProcess);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public class OrderSpecificationHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvEdit;

        public OrderSpecificationHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_info_desc);
            tvEdit = (TextView) itemView.findViewById(R.id.tv_edit_info);
        }

        /**
         * Same flow as the other titles, but for the specification section.
         */
        public void bindData(String title) {
            tvTitle.setText(title);
            tvEdit.setVisibility(isEditOrderSpecification ? View.INVISIBLE : View.VISIBLE);
            if (tvEdit.getVisibility() == View.VISIBLE) {
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isEditOrderSpecification = true;
                        // Collapses the process list, so the first tap on the picker row
                        // afterwards expands it.
                        isShowProcessItem = false;
                        if (listener != null) {
                            listener.onEditContent(isEditOrderSpecification, isChooseProcess);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Client name and contact fields that are editable only while isEditClient is on.
     */
    public class ClientInfoHolder extends RecyclerView.ViewHolder {

        private final ImageView ivChooseClient;
        private final EditText etClient;
        private final EditText etContactName;
        private final EditText etContactPhone;
        // the watchers of the last bind, removed before the next one so that one of each stays
        private OnTextChangeListener clientWatcher, nameWatcher, phoneWatcher;

        public ClientInfoHolder(View itemView) {
            super(itemView);
            ivChooseClient = (ImageView) itemView.findViewById(R.id.iv_choose_client);
            etClient = (EditText) itemView.findViewById(R.id.et_client);
            etContactName = (EditText) itemView.findViewById(R.id.et_contact_name);
            etContactPhone = (EditText) itemView.findViewById(R.id.et_contact_phone);
        }

        /**
         * Old watchers are removed first, so the setText calls below cannot write into the bean
         * the recycled row showed before. The new watchers are added only after the fill, so the
         * fill itself writes nothing.
         */
        public void bindData(final EditOrderClientInfo editOrderClientInfo) {
            etClient.removeTextChangedListener(clientWatcher);
            etContactName.removeTextChangedListener(nameWatcher);
            etContactPhone.removeTextChangedListener(phoneWatcher);
            // The hint always holds the stored value. It shows through when edit mode empties the
            // field, and the watchers fall back to it when the field is cleared.
            etClient.setHint(editOrderClientInfo.clientName);
            etClient.setEnabled(isEditClient);
            etContactName.setHint(editOrderClientInfo.contactName);
            etContactName.setEnabled(isEditClient);
            etContactPhone.setHint(editOrderClientInfo.contactPhone);
            etContactPhone.setEnabled(isEditClient);
            // In edit mode the fields start empty over their hints. Otherwise the stored values
            // fill disabled fields.
            if (isEditClient) {
                etClient.setText("");
                etContactName.setText("");
                etContactPhone.setText("");
            } else {
                etClient.setText(editOrderClientInfo.clientName);
                etContactName.setText(editOrderClientInfo.contactName);
                etContactPhone.setText(editOrderClientInfo.contactPhone);
            }
            // An empty field stores the hint again, so clearing it restores the value from before
            // editing.
            etClient.addTextChangedListener(clientWatcher = new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        editOrderClientInfo.clientName = etClient.getHint().toString();
                    } else {
                        editOrderClientInfo.clientName = s.toString();
                    }
                }
            });

            etContactName.addTextChangedListener(nameWatcher = new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        editOrderClientInfo.contactName = etContactName.getHint().toString();
                    } else {
                        editOrderClientInfo.contactName = s.toString();
                    }
                }
            });

            etContactPhone.addTextChangedListener(phoneWatcher = new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        editOrderClientInfo.contactPhone = etContactPhone.getHint().toString();
                    } else {
                        editOrderClientInfo.contactPhone = s.toString();
                    }
                }
            });
            // The choose-client icon is shown and clickable only in edit mode. INVISIBLE keeps its
            // space in the layout.
            ivChooseClient.setEnabled(isEditClient);
            ivChooseClient.setVisibility(isEditClient ? View.VISIBLE : View.INVISIBLE);
            ivChooseClient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Hands over the client field so the caller can fill in a picked client.
                        // Any text set on it goes through clientWatcher into the bean.
                        listener.onEditClient(etClient);
                    }
                }
            });
        }
    }

    /**
     * Order quantity and amount fields that are editable only while isEditOrder is on. The names
     * are crossed: etOrderAmount holds orderQuantity, and etOrderMoney holds orderAmount.
     */
    public class OrderInfoHolder extends RecyclerView.ViewHolder {

        private final EditText etOrderAmount;
        private final EditText etOrderMoney;
        // the watchers of the last bind, removed before the next one
        private OnTextChangeListener amountWatcher, moneyWatcher;

        public OrderInfoHolder(View itemView) {
            super(itemView);
            etOrderAmount = (EditText) itemView.findViewById(R.id.et_order_amount);
            etOrderMoney = (EditText) itemView.findViewById(R.id.et_order_money);
        }

        /**
         * Uses the same order as the client row: remove the old watchers, fill the fields, then
         * add new watchers.
         */
        public void bindData(final EditOrderInfo editOrderInfo) {
            etOrderAmount.removeTextChangedListener(amountWatcher);
            etOrderMoney.removeTextChangedListener(moneyWatcher);
            etOrderAmount.setHint(editOrderInfo.orderQuantity);
            etOrderAmount.setEnabled(isEditOrder);
            etOrderMoney.setHint(editOrderInfo.orderAmount);
            etOrderMoney.setEnabled(isEditOrder);

            if (isEditOrder) {
                etOrderAmount.setText("");
                etOrderMoney.setText("");
            } else {
                etOrderAmount.setText(editOrderInfo.orderQuantity);
                etOrderMoney.setText(editOrderInfo.orderAmount);
            }

            // For example, orderQuantity "100" shows as the hint over an empty field in edit mode.
            // Typing "120" stores "120", and clearing the field stores "100" again.
            etOrderAmount.addTextChangedListener(amountWatcher = new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        editOrderInfo.orderQuantity = etOrderAmount.getHint().toString();
                    } else {
                        editOrderInfo.orderQuantity = s.toString();
                    }
                }
            });
            etOrderMoney.addTextChangedListener(moneyWatcher = new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        editOrderInfo.orderAmount = etOrderMoney.getHint().toString();
                    } else {
                        editOrderInfo.orderAmount = s.toString();
                    }
                }
            });
        }
    }

    /**
     * Picker row showing the chosen process name, with an arrow that toggles the process list.
     */
    public class ChooseProcessHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rlChooseProcess;
        private final TextView tvProcessName;
        private final ImageView ivChooseState;

        public ChooseProcessHolder(View itemView) {
            super(itemView);
            rlChooseProcess = (RelativeLayout) itemView.findViewById(R.id.rl_chooseprocess);
            tvProcessName = (TextView) itemView.findViewById(R.id.tv_choose_process_name);
            // Publishes the name view to the adapter so a process-row click can update it without
            // a rebind.
            tvChooseProcess = tvProcessName;
            ivChooseState = (ImageView) itemView.findViewById(R.id.iv_choose_goods);
        }

        public void bindData(final EditOrderChoosePrecessBean choosePrecessBean) {
            ivChooseState.setImageResource(isShowProcessItem ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_down);
            // Each bind re-reads the chosen process from the bean. The attribute rows therefore
            // follow whatever process the bean holds.
            chooseProcessInfo = choosePrecessBean;
            chooseProcess = chooseProcessInfo.chooseProcess;
            rlChooseProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the list and starts choosing. Clearing chooseProcess means the count
                    // right after this click has no attribute rows, until this row's next bind
                    // reads the process back from the bean.
                    isShowProcessItem = !isShowProcessItem;
                    isChooseProcess = true;
                    chooseProcess = null;
                    if (listener != null) {
                        listener.onEditContent(isEditOrderSpecification, isChooseProcess);
                    }
                    // The arrow is updated at once rather than waiting for the rebind.
                    ivChooseState.setImageResource(isShowProcessItem ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_down);
                    notifyDataSetChanged();
                }
            });
            tvProcessName.setText(choosePrecessBean.chooseProcessName);
        }
    }

    /**
     * Process rows stay in the list at all times. When hidden they get height 0 instead of being
     * removed.
     */
    public class ProcessItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llItem;
        private final RoundedImageView rivIcon;
        private final TextView tvProcessName;

        public ProcessItemHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            rivIcon = (RoundedImageView) itemView.findViewById(R.id.riv_goods_icon);
            tvProcessName = (TextView) itemView.findViewById(R.id.tv_goods_name);
        }

        public void bindData(final EditOrderProcessInfo editOrderProcessInfo) {
            ViewGroup.LayoutParams lp = llItem.getLayoutParams();
            // Shown only while the list is expanded and choosing has started. At first
            // isShowProcessItem is true but isChooseProcess is false, so the rows are hidden.
            if (isShowProcessItem && isChooseProcess) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = 0;
            }
            llItem.setLayoutParams(lp);
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the choice in three places: the picker's name view, the adapter, and
                    // the picker bean, including its workflowId. The list then collapses, and
                    // because chooseProcess is set, the rebind appends this process's attribute
                    // rows.
                    tvChooseProcess.setText(editOrderProcessInfo.processName);
                    chooseProcess = editOrderProcessInfo;
                    chooseProcessInfo.chooseProcess = chooseProcess;
                    chooseProcessInfo.workflowId = chooseProcess.workflowId;
                    isShowProcessItem = false;
                    notifyDataSetChanged();
                }
            });
            tvProcessName.setText(editOrderProcessInfo.processName);
        }
    }

    /**
     * One attribute of the chosen process, editable only while isEditOrderSpecification is on.
     */
    public class AttributeItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvAttributeName;
        private final EditText etAttribute;
        // the watcher of the last bind, removed before the next one so that a recycled row writes
        // only the attribute it shows
        private OnTextChangeListener watcher;

        public AttributeItemHolder(View itemView) {
            super(itemView);
            tvAttributeName = (TextView) itemView.findViewById(R.id.tv_attribute_desc);
            etAttribute = (EditText) itemView.findViewById(R.id.et_attribute);
        }

        public void bindData(final EditOrderAttributeInfo editOrderAttributeInfo) {
            // Uses the same remove-fill-add order as the other editable rows, with the stored
            // value kept as the hint.
            etAttribute.removeTextChangedListener(watcher);
            tvAttributeName.setText(editOrderAttributeInfo.attributeDesc);
            etAttribute.setHint(editOrderAttributeInfo.attribute);
            etAttribute.setEnabled(isEditOrderSpecification);
            if (isEditOrderSpecification) {
                etAttribute.setText("");
            } else {
                etAttribute.setText(editOrderAttributeInfo.attribute);
            }
            etAttribute.addTextChangedListener(watcher = new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field keeps the previous attribute value, which was shown as
                    // the hint; an attribute of a newly picked workflow has none.
                    if (TextUtils.isEmpty(s.toString())) {
                        editOrderAttributeInfo.attribute = etAttribute.getHint() == null ? null : etAttribute.getHint().toString();
                    } else {
                        editOrderAttributeInfo.attribute = s.toString();
                    }
                }
            });
        }
    }

    /**
     * Spacer row with no views to bind.
     */
    public class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks to the screen hosting the list. onEditClient receives the client field for filling
     * in. onEditContent receives the specification and process-picker flags after any edit link or
     * picker tap.
     */
    public interface OnEditOrderInfoListener {
        void onEditClient(EditText etClient);

        void onEditContent(boolean isEditOrderSpecification, boolean isChooseProcess);
    }

}
