/*
 * Renders a mixed list of plain objects as a detail page, choosing each row's layout from the
 * object's class. setData takes the list, appends an Integer spacer, and refreshes the view. The
 * client row holds the quantity field. Tapping its edit control marks the bean editable, passes
 * the field to OnStartEditListener and rebinds everything so the field becomes enabled, while a
 * text watcher copies each edit back into the bean. The picture row fills a FlowLayout with square
 * thumbnails that open BrowserImageActivity. Attribute rows show name and value pairs.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo.ItemMaterialDetailAttribute;
import com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo.ItemMaterialDetailClientBean;
import com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo.ItemMaterialDetailPicBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.OnTextChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class MaterialDetailAdapter extends RecyclerView.Adapter {

    /**
     * Row types returned by getItemViewType; onCreateViewHolder builds a spacer for any value it
     * does not match, including VIEW_TYPE_BOTTOM.
     */
    public static final int VIEW_TYPE_ATTRIBUTE_ITEM = 4;
    public static final int VIEW_TYPE_MATERIAL_PIC_INFO = 3;
    public static final int VIEW_TYPE_MATERIAL_INFO = 2;
    public static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_BOTTOM = 10;
    private Context context;
    private List<Object> datas;


    /**
     * Told when the client row enters edit mode; when it is null, only the row itself changes.
     */
    private OnStartEditListener listener;

    public MaterialDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Object> datas) {
        // Keeps the caller's list itself, so the spacer appended below also lands in that list;
        // passing the same list twice adds two spacers.
        this.datas = datas;

        if (this.datas != null) {
            // an Integer entry marks the bottom spacer item
            this.datas.add(VIEW_TYPE_TITLE);
        }

        // A null list gives zero rows through getItemCount.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == VIEW_TYPE_TITLE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_material_detail_title_info, parent, false);
            holder = new TitleInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_MATERIAL_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_material_detail_materil_info, parent, false);
            holder = new MaterialInfoHolder(itemView);
        } else if (viewType == VIEW_TYPE_MATERIAL_PIC_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_material_detail_material_pic_info, parent, false);
            holder = new MaterialPicHolder(itemView);
        } else if (viewType == VIEW_TYPE_ATTRIBUTE_ITEM) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_material_detail_attribute_info, parent, false);
            holder = new AttributeHolder(itemView);
        } else {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setMinimumHeight(ScreenUtils.dp2px(60));
            holder = new BottomHolder(linearLayout);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast below is matched to the class that getItemViewType tested for the same entry;
        // spacer rows fall through and bind nothing.
        Object o = datas.get(position);
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_TITLE) {
            String title = (String) o;
            ((TitleInfoHolder) holder).bindData(title);
        } else if (viewType == VIEW_TYPE_MATERIAL_INFO) {
            ItemMaterialDetailClientBean itemClientInfo = (ItemMaterialDetailClientBean) o;
            ((MaterialInfoHolder) holder).bindData(itemClientInfo);
        } else if (viewType == VIEW_TYPE_MATERIAL_PIC_INFO) {
            ItemMaterialDetailPicBean itemPicInfo = (ItemMaterialDetailPicBean) o;
            ((MaterialPicHolder) holder).bindData(itemPicInfo);
        } else if (viewType == VIEW_TYPE_ATTRIBUTE_ITEM) {
            ItemMaterialDetailAttribute itemAttribute = (ItemMaterialDetailAttribute) o;
            ((AttributeHolder) holder).bindData(itemAttribute);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's class decides the row, so every String becomes a section title whatever its
        // text.
        Object object = datas.get(position);
        if (object instanceof String) {
            return VIEW_TYPE_TITLE;
        } else if (object instanceof ItemMaterialDetailClientBean) {
            return VIEW_TYPE_MATERIAL_INFO;
        } else if (object instanceof ItemMaterialDetailPicBean) {
            return VIEW_TYPE_MATERIAL_PIC_INFO;
        } else if (object instanceof ItemMaterialDetailAttribute) {
            return VIEW_TYPE_ATTRIBUTE_ITEM;
        } else if (object instanceof Integer) {
            return VIEW_TYPE_BOTTOM;
        } else {
            // An unknown object gets the base class's 0, which onCreateViewHolder turns into a
            // spacer and onBindViewHolder leaves empty.
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setOnStartEditListener(OnStartEditListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the quantity field when the user starts editing, so the host can read it later.
     */
    public interface OnStartEditListener {
        void onEditCount(EditText etNum);
    }

    public class TitleInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitleInfo;

        public TitleInfoHolder(View itemView) {
            super(itemView);
            tvTitleInfo = itemView.findViewById(R.id.tv_title_info_desc);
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
        private final LinearLayout llEdit;
        /** The one watcher of etNum, removed before the row is bound again. */
        private OnTextChangeListener watcher;

        public MaterialInfoHolder(View itemView) {
            super(itemView);
            tvClientName = itemView.findViewById(R.id.tv_client_name);
            tvContactName = itemView.findViewById(R.id.tv_contacts_name);
            tvContactPhone = itemView.findViewById(R.id.tv_contacts_phone);
            etNum = itemView.findViewById(R.id.et_num);
            llEdit = itemView.findViewById(R.id.ll_edit);
        }

        public void bindData(final ItemMaterialDetailClientBean itemClientBean) {
            // A recycled holder still carries the watcher for the bean it showed before; removing
            // it first keeps the setText below and later typing from being written into that old
            // bean.
            etNum.removeTextChangedListener(watcher);
            tvClientName.setText(itemClientBean.clientName);
            tvContactName.setText(itemClientBean.contactName);
            tvContactPhone.setText(itemClientBean.contactPhone);
            etNum.setText(itemClientBean.quantity);
            etNum.setEnabled(itemClientBean.isEdit);
            // The edit control and the enabled state are opposites: read-only rows show the
            // control, and editing rows hide it.
            llEdit.setVisibility(itemClientBean.isEdit ? View.INVISIBLE : View.VISIBLE);

            etNum.addTextChangedListener(watcher = new OnTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Each change is written into the bean, so a later rebind shows the typed
                    // value instead of the loaded one.
                    itemClientBean.quantity = s.toString();
                }
            });

            llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llEdit.setVisibility(View.INVISIBLE);
                    itemClientBean.isEdit = true;
                    if (listener != null) {
                        listener.onEditCount(etNum);
                    }
                    // A full rebind runs bindData again with isEdit true, which enables the field
                    // and keeps the control hidden.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class MaterialPicHolder extends RecyclerView.ViewHolder {
        private final FlowLayout flAddPic;

        public MaterialPicHolder(View itemView) {
            super(itemView);
            flAddPic = itemView.findViewById(R.id.fl_add_pic);
        }

        public void bindData(ItemMaterialDetailPicBean itemPicInfo) {
            addFlowPic(itemPicInfo.images);
        }

        private void addFlowPic(final List<String> tempImages) {
            if (tempImages == null || tempImages.size() < 0) {
                return;
            }
            // Holders are reused, so thumbnails from an earlier bind are cleared first; otherwise
            // images would stack.
            this.flAddPic.removeAllViews();
            for (int i = 0; i < tempImages.size(); i++) {
                final String imgPath = tempImages.get(i);
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_upload_image, flAddPic, false);
                ImageView ivPic = itemView.findViewById(R.id.iv_image);
                // The tag stores the image's index, which is read back on tap to tell the viewer
                // which image to open.
                ivPic.setTag(i);

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivPic.getLayoutParams();
                // Four thumbnails share the screen width minus 60 dp. For example, a 1080 px
                // screen where 60 dp converts to 180 px gives (1080 - 180) / 4 = 225 px per side.
                lp.width = (ScreenUtils.instance(context).getScreenWidth() - ScreenUtils.dp2px(60)) / 4;
                lp.height = lp.width;
                ivPic.setLayoutParams(lp);

                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) ivPic.getTag();
                        // This cast succeeds only when the images list is an ArrayList; the whole
                        // list and the tapped index go to BrowserImageActivity.
                        ArrayList<String> newImages = (ArrayList<String>) tempImages;
                        Intent intent = new Intent(context, BrowserImageActivity.class);
                        intent.putExtra("position", pos);
                        intent.putExtra("filePath", newImages);
                        context.startActivity(intent);
                    }
                });

                // fit() resizes the image to the view's measured size, and centerCrop fills the
                // square by cropping.
                Picasso.with(context).load(imgPath).centerCrop().fit().into(ivPic);

                ImageView ivCancel = itemView.findViewById(R.id.iv_cancel);
                // The remove icon from the shared upload-image layout is hidden, because these
                // thumbnails are only displayed here.
                ivCancel.setVisibility(View.INVISIBLE);
                flAddPic.addView(itemView);
            }

        }
    }

    public class AttributeHolder extends RecyclerView.ViewHolder {

        private final TextView tvAttributeName;
        private final TextView tvAttribute;

        public AttributeHolder(View itemView) {
            super(itemView);
            tvAttributeName = itemView.findViewById(R.id.tv_attribute_name);
            tvAttribute = itemView.findViewById(R.id.tv_attribute);
        }

        public void bindData(ItemMaterialDetailAttribute itemAttribute) {
            tvAttributeName.setText(itemAttribute.attributeDesc);
            tvAttribute.setText(itemAttribute.attribute);
        }
    }

    /**
     * Holds the spacer row; it has no fields, and onBindViewHolder binds nothing to it.
     */
    public class BottomHolder extends RecyclerView.ViewHolder {
        public BottomHolder(View itemView) {
            super(itemView);
        }
    }
}
