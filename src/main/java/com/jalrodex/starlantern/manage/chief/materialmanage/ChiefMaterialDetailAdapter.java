/*
 * Renders a material detail screen from one mixed list of objects in a RecyclerView.
 * getItemViewType picks a row kind from each element's runtime class, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the element and hands it to that
 * holder's bindData. A bare String becomes a section title row; the other kinds carry the order
 * header, client, order quantities, pictures and attributes. All holders are inner classes and
 * share the adapter's list and Context. The picture holder also uses the Context to size its
 * thumbnails and to open a full-screen image browser when one is tapped.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialAttributeInfo;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialClientInfo;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialOrderInfo;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialOrderTitleInfo;
import com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo.ChiefMaterialPicInfo;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ChiefMaterialDetailAdapter extends RecyclerView.Adapter {
    /**
     * Row kind codes returned by getItemViewType. None of them is 0, so type 0 marks an element
     * whose class matches none of the checks.
     */
    public static final int VIEW_TYPE_TITLE_INFO = 1;
    public static final int VIEW_TYPE_CLIENT_INFO = 2;
    public static final int VIEW_TYPE_ORDER_INFO = 3;
    public static final int VIEW_TYPE_MATERIAL_PIC = 4;
    public static final int VIEW_TYPE_ATTRIBUTE_ITEM = 5;
    public static final int VIEW_TYPE_ORDER_TITLE_INFO = 6;

    private Context context;
    /**
     * The caller's list itself is stored, not a copy. Elements are mixed: String or one of the
     * ChiefMaterial*Info classes.
     */
    private List<Object> datas;

    /**
     * Replaces the whole list and redraws every row. Later changes made to the same list object
     * show only after another notify call.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public ChiefMaterialDetailAdapter(Context context) {
        this.context = context;
    }


    /**
     * Any viewType not matched above, including the 0 fallback from getItemViewType, gets the
     * attribute row layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_TITLE_INFO) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_chiefmaterialdetail_title_info, parent, false);
            holder = new TitleInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_ORDER_TITLE_INFO) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_chiefmaterialdetail_ordertitle_info, parent, false);
            holder = new OrderTitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_CLIENT_INFO) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_chiefmaterialdetail_client_info, parent, false);
            holder = new ClientInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_ORDER_INFO) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_chiefmaterialdetail_orderinfo, parent, false);
            holder = new OrderInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_MATERIAL_PIC) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_chiefmaterialdetail_pic, parent, false);
            holder = new MaterialPicHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_chiefmaterialdetail_attributes, parent, false);
            holder = new AttributeItemHolder(itemView);
        }

        return holder;
    }


    /**
     * The first matching instanceof wins. An element of none of these classes gets the base
     * adapter's default type, 0.
     */
    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, which is 0 while datas is null,
        // so datas is set here.
        Object object = datas.get(position);
        return object instanceof ChiefMaterialOrderTitleInfo ? VIEW_TYPE_ORDER_TITLE_INFO
                : object instanceof String ? VIEW_TYPE_TITLE_INFO
                : object instanceof ChiefMaterialClientInfo ? VIEW_TYPE_CLIENT_INFO
                : object instanceof ChiefMaterialOrderInfo ? VIEW_TYPE_ORDER_INFO
                : object instanceof ChiefMaterialPicInfo ? VIEW_TYPE_MATERIAL_PIC
                : object instanceof ChiefMaterialAttributeInfo ? VIEW_TYPE_ATTRIBUTE_ITEM
                : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = datas.get(position);
        // Recomputes the type for the same position so that each cast matches the holder
        // onCreateViewHolder built for that type. A type-0 element falls through every branch, and
        // nothing is bound to it.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ORDER_TITLE_INFO) {
            ChiefMaterialOrderTitleInfo orderTitleInfo = (ChiefMaterialOrderTitleInfo) item;
            ((OrderTitleHolder) holder).bindData(orderTitleInfo);
        } else if (viewType == VIEW_TYPE_TITLE_INFO) {
            String title = (String) item;
            ((TitleInfoHolder) holder).bindData(title);
        } else if (viewType == VIEW_TYPE_CLIENT_INFO) {
            ChiefMaterialClientInfo clientInfo = (ChiefMaterialClientInfo) item;
            ((ClientInfoHolder) holder).bindData(clientInfo);
        } else if (viewType == VIEW_TYPE_ORDER_INFO) {
            ChiefMaterialOrderInfo orderInfo = (ChiefMaterialOrderInfo) item;
            ((OrderInfoHolder) holder).bindData(orderInfo);
        } else if (viewType == VIEW_TYPE_MATERIAL_PIC) {
            ChiefMaterialPicInfo picInfo = (ChiefMaterialPicInfo) item;
            ((MaterialPicHolder) holder).bindData(picInfo);
        } else if (viewType == VIEW_TYPE_ATTRIBUTE_ITEM) {
            ChiefMaterialAttributeInfo attributeInfo = (ChiefMaterialAttributeInfo) item;
            ((AttributeItemHolder) holder).bindData(attributeInfo);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData supplies a list, which keeps the other methods from
        // reading a null datas.
        return datas == null ? 0 : datas.size();
    }

    public class OrderTitleHolder extends RecyclerView.ViewHolder {

        private final TextView tvOrderId;
        private final TextView tvCreateDate;

        public OrderTitleHolder(View itemView) {
            super(itemView);
            tvOrderId = (TextView) itemView.findViewById(R.id.tv_orderId);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tv_createDate);
        }

        public void bindData(ChiefMaterialOrderTitleInfo orderTitleInfo) {
            tvOrderId.setText(orderTitleInfo.orderId);
            tvCreateDate.setText(orderTitleInfo.createData);
        }
    }

    /**
     * Section heading row; the String element itself is the text shown.
     */
    public class TitleInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        public TitleInfoHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title_info_desc);
        }

        public void bindData(String title) {
            tvTitle.setText(title);
        }
    }

    public class ClientInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvClientName;
        private final TextView tvContactName;
        private final TextView tvContactPhone;

        public ClientInfoHolder(View itemView) {
            super(itemView);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contacts_name);
            tvContactPhone = (TextView) itemView.findViewById(R.id.tv_contacts_phone);
        }

        public void bindData(ChiefMaterialClientInfo clientInfo) {
            tvClientName.setText(clientInfo.clientName);
            tvContactName.setText(clientInfo.contactName);
            tvContactPhone.setText(clientInfo.contactPhone);
        }
    }

    public class OrderInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvOrderAmount;
        private final TextView tvOrderQuantity;
        private final TextView tvHaveStocked;
        private final TextView tvHaveOutStock;
        private final TextView tvStock;

        public OrderInfoHolder(View itemView) {
            super(itemView);
            tvOrderAmount = (TextView) itemView.findViewById(R.id.tv_order_amount);
            tvOrderQuantity = (TextView) itemView.findViewById(R.id.tv_order_quantity);
            tvHaveStocked = (TextView) itemView.findViewById(R.id.tv_have_stocked);
            tvHaveOutStock = (TextView) itemView.findViewById(R.id.tv_have_outstock);
            tvStock = (TextView) itemView.findViewById(R.id.tv_stock);
        }

        /**
         * haveInStock is shown in tvHaveStocked and haveOutStock in tvHaveOutStock.
         */
        public void bindData(ChiefMaterialOrderInfo orderInfo) {
            tvOrderQuantity.setText(orderInfo.orderQuantity);
            tvOrderAmount.setText(orderInfo.orderAmount);
            tvHaveOutStock.setText(orderInfo.haveOutStock);
            tvHaveStocked.setText(orderInfo.haveInStock);
            tvStock.setText(orderInfo.stock);
        }
    }

    /**
     * Shows a wrapping row of square thumbnails, one per image path, and hides the row when there
     * are no images.
     */
    public class MaterialPicHolder extends RecyclerView.ViewHolder {

        private FlowLayout llImg;

        public MaterialPicHolder(View itemView) {
            super(itemView);
            llImg = (FlowLayout) itemView.findViewById(R.id.ll_add_pic);
        }

        public void bindData(ChiefMaterialPicInfo picInfo) {
            // Holders are reused, so thumbnails from the previous bind are cleared first; without
            // this they would pile up across binds.
            llImg.removeAllViews();
            // The side of each square is the screen width minus 60dp, divided by four. With a 1080
            // px screen and dp2px(60) returning 180, each side is (1080 - 180) / 4 = 225 px.
            int imgWidth = (ScreenUtils.instance(context)
                    .getScreenWidth() - ScreenUtils.dp2px(60)) / 4;
            // A null or empty image list hides the whole FlowLayout rather than leaving an empty
            // strip.
            if (picInfo.images != null && picInfo.images.size() > 0) {
                llImg.setVisibility(View.VISIBLE);
                for (int i = 0; i < picInfo.images.size(); i++) {
                    // Inflated without a parent; the FlowLayout becomes its parent at addView
                    // below.
                    View viewAdd = LayoutInflater.from(context).inflate(R.layout.item_chief_material_detail_img, null);
                    final ImageView ivAdd = (ImageView) viewAdd.findViewById(R.id.iv_desc);
                    // Sets width and height directly on the image's existing layout params before
                    // the view is added.
                    ivAdd.getLayoutParams().width = imgWidth;
                    ivAdd.getLayoutParams().height = imgWidth;
                    // An exception thrown while starting the load is discarded, so one bad path
                    // does not stop the remaining thumbnails from being added.
                    try {
                        Picasso.with(context).load(picInfo.images.get(i)).into(ivAdd);
                    } catch (Exception e) {

                    }
                    // Copies the loop index so the click listener opens the browser at the tapped
                    // image.
                    final int position = i;
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BrowserImageActivity.class);
                            intent.putExtra("position", position);
                            // Sends the full path list along with the index. Because of the cast,
                            // images must really be an ArrayList, or the tap throws
                            // ClassCastException.
                            intent.putExtra("filePath", (ArrayList<String>) picInfo.images);
                            context.startActivity(intent);
                        }
                    });
                    llImg.addView(viewAdd);
                }
            } else {
                llImg.setVisibility(View.GONE);
            }

        }
    }

    public class AttributeItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvAttributeName;
        private final TextView tvAttribute;

        public AttributeItemHolder(View itemView) {
            super(itemView);
            tvAttributeName = (TextView) itemView.findViewById(R.id.tv_attribute_name);
            tvAttribute = (TextView) itemView.findViewById(R.id.tv_attribute);
        }

        /**
         * attributeDesc fills the label and atribute fills the value.
         */
        public void bindData(ChiefMaterialAttributeInfo attributeInfo) {
            tvAttributeName.setText(attributeInfo.attributeDesc);
            tvAttribute.setText(attributeInfo.atribute);
        }
    }
}
