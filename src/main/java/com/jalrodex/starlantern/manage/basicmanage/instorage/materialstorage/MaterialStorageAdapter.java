/*
 * Renders the flat row list built by MaterialStorageActivity, choosing each row's layout from the
 * runtime class of its element. The quantity field's watcher and the picture row's binding both
 * call detectContentFinish. That method combines isNumFinish with the remembered picture data and
 * reports the result through OnContentFinishListener. The picture row draws thumbnails from local
 * paths and offers an add tile up to four images. Its cancel buttons remove entries from the lists
 * that the activity also holds, then rebind all rows.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.ItemAttributeInfoBean;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.ItemMaterialInfoBean;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.ItemPicInfo;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean.OrderInfoTitleBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.OnTextChangeListener;

import java.io.File;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 原料入库
 */
public class MaterialStorageAdapter extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType. VIEW_TYPE_TITLE is used for String rows, and
     * VIEW_TYPE_ATTRIBUTE_ITEM is the fallback for anything unmatched.
     */
    public static final int VIEW_TYPE_TITLE = 0x01;
    public static final int VIEW_TYPE_MATERIAL_INFO = 0x02;
    public static final int VIEW_TYPE_MATERIAL_PIC_INFO = 0x03;
    public static final int VIEW_TYPE_ATTRIBUTE_ITEM = 0x04;
    public static final int VIEW_TYPE_ORDER_INFO = 0x05;
    private List<Object> datas;
    private Context context;
    /**
     * True while the quantity field holds non-empty text.
     */
    private boolean isNumFinish = false;
    private OnContentFinishListener listener;
    /**
     * The ItemPicInfo last passed to detectContentFinish. The quantity watcher reuses it to
     * recheck completeness.
     */
    private ItemPicInfo newItemPicInfo;

    public MaterialStorageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up on the
     * next rebind.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_TITLE) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_material_storage_title_info, parent, false);
            holder = new TitleInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_MATERIAL_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_materialstorage_materil_info, parent, false);
            holder = new MaterialInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_MATERIAL_PIC_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_material_storage_material_pic_info, parent, false);
            holder = new MaterialPicHolder(itemView);
        } else if (viewType == VIEW_TYPE_ORDER_INFO) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_materialstorage_order_infl, parent, false);
            holder = new OrderInfoHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_materialstorage_attribute_info, parent, false);
            holder = new AttributeHolder(itemView);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object o = datas.get(position);
        // The casts below are valid because getItemViewType derives the type from this same
        // object.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ORDER_INFO) {
            OrderInfoTitleBean orderInfoTitleBean = (OrderInfoTitleBean) o;
            ((OrderInfoHolder) holder).bindData(orderInfoTitleBean);
        } else if (viewType == VIEW_TYPE_TITLE) {
            String title = (String) o;
            ((TitleInfoHolder) holder).bindData(title);
        } else if (viewType == VIEW_TYPE_MATERIAL_INFO) {
            ItemMaterialInfoBean itemMaterialInfoBean = (ItemMaterialInfoBean) o;
            ((MaterialInfoHolder) holder).bindData(itemMaterialInfoBean);
        } else if (viewType == VIEW_TYPE_MATERIAL_PIC_INFO) {
            ItemPicInfo itemPicInfo = (ItemPicInfo) o;
            ((MaterialPicHolder) holder).bindData(itemPicInfo);
        } else {
            ItemAttributeInfoBean itemAttributeInfoBean = (ItemAttributeInfoBean) o;
            ((AttributeHolder) holder).bindData(itemAttributeInfoBean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = datas.get(position);
        // The instanceof checks run in this order. For example, "基本信息" maps to VIEW_TYPE_TITLE,
        // and an ItemAttributeInfoBean matches none of the checks, so it falls through to
        // VIEW_TYPE_ATTRIBUTE_ITEM.
        return object instanceof OrderInfoTitleBean ? VIEW_TYPE_ORDER_INFO
                : object instanceof String ? VIEW_TYPE_TITLE :
                object instanceof ItemMaterialInfoBean ? VIEW_TYPE_MATERIAL_INFO :
                        object instanceof ItemPicInfo ? VIEW_TYPE_MATERIAL_PIC_INFO : VIEW_TYPE_ATTRIBUTE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Before the first setData there are zero rows.
        return datas == null ? 0 : datas.size();
    }

    public class TitleInfoHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitleInfo;

        public TitleInfoHolder(View itemView) {
            super(itemView);
            tvTitleInfo = (TextView) itemView.findViewById(R.id.tv_title_info_desc);
        }

        public void bindData(String title) {
            tvTitleInfo.setText(title);
        }
    }

    public class MaterialInfoHolder extends RecyclerView.ViewHolder {
        private final TextView tvClientName;
        private final TextView tvContactName;
        private final TextView tvContactPhone;
        private final EditText etNum;

        public MaterialInfoHolder(View itemView) {
            super(itemView);
            tvClientName = (TextView) itemView.findViewById(R.id.tv_client_name);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contacts_name);
            tvContactPhone = (TextView) itemView.findViewById(R.id.tv_contacts_phone);
            etNum = (EditText) itemView.findViewById(R.id.et_num);
            // The watcher is attached once, in the constructor, so rebinding a recycled holder
            // does not stack extra watchers.
            etNum.addTextChangedListener(new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    String strContent = s.toString();
                    // Clearing the field only resets isNumFinish; onFinishNum is not called, so
                    // the activity keeps its previous quantity.
                    if (TextUtils.isEmpty(strContent)) {
                        isNumFinish = false;
                    } else {
                        isNumFinish = true;
                        if (listener != null) {
                            listener.onFinishNum(strContent);
                        }
                    }

                    // Completeness is rechecked on every edit so the confirm button colour follows
                    // the text.
                    if (listener != null) {
                        listener.onDetectFinish(detectContentFinish(newItemPicInfo));
                    }
                }
            });
        }

        /**
         * etNum is not written here, so the typed quantity stays in the view across rebinds.
         */
        public void bindData(ItemMaterialInfoBean itemMaterialInfoBean) {
            tvClientName.setText(itemMaterialInfoBean.clientName);
            tvContactName.setText(itemMaterialInfoBean.contactName);
            tvContactPhone.setText(itemMaterialInfoBean.contactPhone);
        }
    }

    public class MaterialPicHolder extends RecyclerView.ViewHolder {

        private final FlowLayout flAddPic;
        private final ImageView ivAddPicWarn;

        public MaterialPicHolder(View itemView) {
            super(itemView);
            flAddPic = (FlowLayout) itemView.findViewById(R.id.fl_add_pic);
            ivAddPicWarn = (ImageView) itemView.findViewById(R.id.iv_add_pic_warn);
            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) ivAddPicWarn.getLayoutParams();
            // Sizes the add tile so four square tiles fit per row. For example, a 1080px screen at
            // a density where 80dp is 240px gives (1080 − 240) / 4 = 210px.
            lp.width = (ScreenUtils.instance(context).getScreenWidth() - ScreenUtils.dp2px(80)) / 4;
            lp.height = lp.width;
            ivAddPicWarn.setLayoutParams(lp);
        }

        public void bindData(ItemPicInfo itemPicInfo) {
            // Runs before drawing, which also stores this row's ItemPicInfo in newItemPicInfo for
            // the quantity watcher.
            if (listener != null) {
                listener.onDetectFinish(detectContentFinish(itemPicInfo));
            }
            if (itemPicInfo.images != null) {
                addFlowPic(itemPicInfo.images, itemPicInfo.imagePaths);
            }
            // The click listener is set again on every bind; it asks the activity to open the
            // photo picker.
            ivAddPicWarn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPicSelected();
                    }
                }
            });
        }

        /**
         * 添加图片
         */
        private void addFlowPic(final List<String> tempImages, final List<String> imagePaths) {
            if (imagePaths == null || imagePaths.size() < 0) return;
            // Clears every child, including the add tile, before rebuilding the row from the
            // current lists.
            flAddPic.removeAllViews();
            int i = 0;
            // tempImages holds remote URLs in the same index order as these local paths, and
            // finalI captures each entry's position.
            for (final String imgPath : imagePaths) {
                final int finalI = i;
                View view = LayoutInflater.from(context).inflate(R.layout.item_upload_image, flAddPic, false);
                ImageView ivPic = (ImageView) view.findViewById(R.id.iv_image);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivPic.getLayoutParams();
                lp.width = (ScreenUtils.instance(context).getScreenWidth() - ScreenUtils.dp2px(80)) / 4;
                lp.height = lp.width;
                ivPic.setLayoutParams(lp);
                // Thumbnails load from the local file, cropped to fill the square computed above.
                Picasso.with(context).load(new File(imgPath)).centerCrop().fit().into(ivPic);
                ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the local path and the URL at the same position, then redraws
                        // the row from the shortened lists.
                        if (imagePaths.contains(imgPath)) {
                            imagePaths.remove(imgPath);
                            tempImages.remove(finalI);
                            addFlowPic(tempImages, imagePaths);
                        }
                        // Rebinding all rows re-runs the completeness check, so removing the last
                        // image turns the button grey.
                        MaterialStorageAdapter.this.notifyDataSetChanged();
                    }
                });
                flAddPic.addView(view);
                i++;
            }
            // The add tile is appended only below the limit; with four paths it stays hidden.
            if (imagePaths.size() < MaterialStorageActivity.PIC_SELECT_MAX_SIZE) {
                flAddPic.addView(ivAddPicWarn);
            }

        }
    }

    public class AttributeHolder extends RecyclerView.ViewHolder {

        private final TextView tvAttributeName;
        private final TextView tvAttribute;

        public AttributeHolder(View itemView) {
            super(itemView);
            tvAttributeName = (TextView) itemView.findViewById(R.id.tv_attribute_name);
            tvAttribute = (TextView) itemView.findViewById(R.id.tv_attribute);
        }

        public void bindData(ItemAttributeInfoBean itemAttributeInfoBean) {
            tvAttributeName.setText(itemAttributeInfoBean.attributeDesc);
            tvAttribute.setText(itemAttributeInfoBean.attribute);
        }
    }

    public class OrderInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvOrderId;
        private final TextView tvCreateDatae;

        public OrderInfoHolder(View itemView) {
            super(itemView);
            tvOrderId = (TextView) itemView.findViewById(R.id.tv_orderId);
            tvCreateDatae = (TextView) itemView.findViewById(R.id.tv_createDate);
        }

        public void bindData(OrderInfoTitleBean orderInfoTitleBean) {
            tvOrderId.setText(orderInfoTitleBean.orderId);
            tvCreateDatae.setText(orderInfoTitleBean.createDate);
        }
    }

    /**
     * 记住图片数据，返回数量和图片是否都已填写
     */
    private boolean detectContentFinish(ItemPicInfo itemPicInfo) {
        this.newItemPicInfo = itemPicInfo;
        boolean isPicAdd = false;
        if (itemPicInfo.images != null && itemPicInfo.images.size() > 0) {
            isPicAdd = true;
        }
        return isNumFinish && isPicAdd;
    }


    public void setOnContentFinishListener(OnContentFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by MaterialStorageActivity. onPicSelected opens the picker, onFinishNum passes
     * non-empty quantity text, and onDetectFinish reports whether both quantity and images are
     * present.
     */
    public interface OnContentFinishListener {
        void onPicSelected();

        void onFinishNum(String num);

        void onDetectFinish(boolean isFinish);
    }


}
