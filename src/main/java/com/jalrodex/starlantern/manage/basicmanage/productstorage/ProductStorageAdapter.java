/*
 * Heterogeneous adapter for the stock screen. The data list holds plain objects, and
 * getItemViewType maps each one by its runtime class to one of four row kinds, each with its own
 * layout and holder. setData swaps the list and redraws. The type string given at construction
 * switches the storage row's labels between stock-in ("1") and stock-out (anything else). When a
 * storage row holder is created, it passes its quantity EditText to the registered
 * OnEditCountlistener; this is how the activity reads the typed quantity, so the listener must be
 * set before the first layout.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.productstorage.productstorageinfo.ItemAttributeInfo;
import com.jalrodex.starlantern.manage.basicmanage.productstorage.productstorageinfo.ItemClientInfo;
import com.jalrodex.starlantern.manage.basicmanage.productstorage.productstorageinfo.ItemStorageInfo;

import java.util.List;

public class ProductStorageAdapter extends RecyclerView.Adapter{
    /**
     * getItemViewType returns these values and onCreateViewHolder matches them, so they must stay
     * distinct from each other and from 0.
     */
    public static final int VIEW_TYPE_STORAGE_INFO = 1;//出、入库信息
    public static final int VIEW_TYPE_TITLE_INFO = 2;//Title信息
    public static final int VIEW_TYPE_CLIENT_INFO = 3;//客户信息
    public static final int VIEW_TYPE_ATTRIBUTE_ITEM= 4;//规格属性详情
    private Context context;
    private List<Object> datas;
    private String type;
    private OnEditCountlistener listener;

    public ProductStorageAdapter(Context context, String type) {
        this.type = type;
        this.context = context;
    }

    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the first three gets the attribute layout. That includes 0, the
        // fallback from super.getItemViewType.
        View itemView = null;
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_STORAGE_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_productstorage_storage_info, parent,false);
            holder = new StorageInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_TITLE_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_outstorage_title_info, parent, false);
            holder = new TitleInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_CLIENT_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_outstorage_client_info, parent, false);
            holder = new ClientInfoHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_outstorage_attribute_item, parent, false);
            holder = new AttributeItemHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the item, so each cast below matches the holder that
        // onCreateViewHolder built for it. An unmatched type binds nothing and leaves the inflated
        // row as it is.
        int viewType = getItemViewType(position);
        Object o = datas.get(position);
        if (viewType == VIEW_TYPE_STORAGE_INFO) {
            ItemStorageInfo itemStorageInfo = (ItemStorageInfo) o;
            ((StorageInfoHolder)holder).bindData(itemStorageInfo);
        } else if (viewType == VIEW_TYPE_TITLE_INFO) {
            String title = (String)o;
            ((TitleInfoHolder)holder).bindData(title);
        } else if (viewType == VIEW_TYPE_CLIENT_INFO) {
            ItemClientInfo itemClientInfo = (ItemClientInfo)o;
            ((ClientInfoHolder)holder).bindData(itemClientInfo);
        } else if (viewType == VIEW_TYPE_ATTRIBUTE_ITEM) {
            ItemAttributeInfo itemAttributeInfo = (ItemAttributeInfo)o;
            ((AttributeItemHolder)holder).bindData(itemAttributeInfo);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any String in the list becomes a title row. An object of any other unlisted class falls
        // through to super, which returns 0.
        Object object = datas.get(position);
        if (object instanceof ItemStorageInfo) {
            return VIEW_TYPE_STORAGE_INFO;
        } else if (object instanceof String) {
            return VIEW_TYPE_TITLE_INFO;
        } else if (object instanceof ItemClientInfo) {
            return VIEW_TYPE_CLIENT_INFO;
        } else if (object instanceof ItemAttributeInfo) {
            return VIEW_TYPE_ATTRIBUTE_ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Before setData, or with a null list, there are no rows and no binding happens.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Its labels are fixed at creation from the adapter's type and are not changed on bind.
     */
    public class StorageInfoHolder extends RecyclerView.ViewHolder{
        private final TextView tvDesc;
        private final EditText etOutStorageNum;
        private final TextView tvStorageNum;
        private final TextView tvOrderNum;
        private final TextView tvStockDesc;

        public StorageInfoHolder(View itemView) {
            super(itemView);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvStockDesc = (TextView) itemView.findViewById(R.id.tv_stock_desc);
            if (type.equals("1")) {
                tvDesc.setText("入库数量");
                tvStockDesc.setText("已入库");
            } else {
                tvDesc.setText("出库数量");
                tvStockDesc.setText("库存");
            }
            etOutStorageNum = (EditText) itemView.findViewById(R.id.et_outstorage_num);
            // Runs once per holder creation, not per bind. A listener registered after this holder
            // exists never receives its EditText.
            if (listener != null) {
                listener.onEdit(etOutStorageNum);
            }
            tvStorageNum = (TextView) itemView.findViewById(R.id.tv_storage_num);
            tvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);

        }

        /**
         * Only the two read-only numbers are set here; the quantity EditText keeps whatever was
         * typed.
         */
        public void bindData(ItemStorageInfo itemStorageInfo) {
            tvStorageNum.setText(itemStorageInfo.stock);
            tvOrderNum.setText(itemStorageInfo.quantity);
        }
    }

    public class TitleInfoHolder extends RecyclerView.ViewHolder{
        private final TextView tvTitle;
        public TitleInfoHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_info_desc);
        }

        public void bindData(String title) {
            tvTitle.setText(title);
        }
    }

    public class ClientInfoHolder extends RecyclerView.ViewHolder{
        private final TextView tvClientName;
        private final TextView tvContactPhone;
        private final TextView tvContactName;

        public ClientInfoHolder(View itemView) {
            super(itemView);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contacts_name);
            tvContactPhone = (TextView) itemView.findViewById(R.id.tv_contacts_phone);
        }

        public void bindData(ItemClientInfo itemClientInfo) {
            tvClientName.setText(itemClientInfo.clientName);
            tvContactName.setText(itemClientInfo.contactName);
            tvContactPhone.setText(itemClientInfo.contactPhone);
        }
    }

    public class AttributeItemHolder extends RecyclerView.ViewHolder{
        private final TextView tvAttributeName;
        private final TextView tvAttribute;
        public AttributeItemHolder(View itemView) {
            super(itemView);
            tvAttributeName = (TextView) itemView.findViewById(R.id.tv_attribute_name);
            tvAttribute = (TextView) itemView.findViewById(R.id.tv_attribute);
        }

        public void bindData(ItemAttributeInfo itemAttributeInfo) {
            tvAttributeName.setText(itemAttributeInfo.attributeDsc);
            tvAttribute.setText(itemAttributeInfo.attribute);
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void setOnEditCountListener(OnEditCountlistener listener) {
        this.listener = listener;
    }

    /**
     * Receives the quantity EditText of each newly created storage row.
     */
    public interface OnEditCountlistener{
        void onEdit(EditText editText);
    }
}
