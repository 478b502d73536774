/*
 * Shows a task-finish detail screen as one RecyclerView over a mixed list of objects, where the
 * runtime class of each element picks its row: a top summary, a String section title, a task
 * counts row or a worker row. getItemViewType maps the class to a type constant,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * element and hands it to that holder's bindData. The list given to setData is shared with the
 * holders, which write edited counts straight back into its elements, so whoever keeps the list
 * reads the edits from the same objects. A change click sets isEditable on one element and redraws
 * every row.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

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
import android.widget.TextView;

import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail.ItemTaskFinishTaskInfo;
import com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail.ItemTaskFinishTopInfo;
import com.jalrodex.starlantern.manage.basicmanage.taskfinish.taskfinishdetail.ItemTaskFinishWorkInfo;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.OnTextChangeListener;

import java.util.List;

public class TaskFinishDetailAdapter extends RecyclerView.Adapter {

    /**
     * Row types returned by getItemViewType; they are only compared with each other inside this
     * adapter.
     */
    public static final int VIEW_TYPE_TASK_TOP = 1;
    public static final int VIEW_TYPE_TASK_TITLE = 2;
    public static final int VIEW_TYPE_TASK_ITEM = 3;
    public static final int VIEW_TYPE_TASK_INFO = 4;

    /**
     * Rows in display order, held by reference rather than copied; null until setData is called.
     */
    private List<Object> datas;
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;



    public TaskFinishDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws all rows; later edits land in the elements of this same
     * list, not in a copy.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The final else serves VIEW_TYPE_TASK_ITEM and also any type not listed, so a holder is
        // always returned.
        View itemView;
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_TASK_TOP) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_finish_task_detail_top, parent, false);
            holder = new TopHolder(itemView);
        } else if (viewType == VIEW_TYPE_TASK_TITLE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_finish_detail_title, parent, false);
            holder = new TitleHolder(itemView);
        } else if (viewType == VIEW_TYPE_TASK_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_finish_detail_task, parent, false);
            holder = new ItemTaskHolder(itemView);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_finish_detail_item, parent, false);
            holder = new ItemHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the element, so each cast below follows the same instanceof
        // test that chose the holder.
        int viewType = getItemViewType(position);

        Object data = datas.get(position);

        if (viewType == VIEW_TYPE_TASK_TOP) {
            ItemTaskFinishTopInfo itemTaskFinishTopInfo = (ItemTaskFinishTopInfo) data;
            TopHolder topHolder = (TopHolder) holder;

            topHolder.bindData(itemTaskFinishTopInfo);

        } else if (viewType == VIEW_TYPE_TASK_TITLE) {
            String title = (String) data;
            TitleHolder titleHolder = (TitleHolder) holder;

            titleHolder.bindData(title);

        } else if (viewType == VIEW_TYPE_TASK_INFO) {
            ItemTaskFinishTaskInfo itemTaskFinishTaskInfo = (ItemTaskFinishTaskInfo) data;
            ItemTaskHolder taskHolder = (ItemTaskHolder) holder;
            taskHolder.bindData(itemTaskFinishTaskInfo);

        } else if (viewType == VIEW_TYPE_TASK_ITEM) {
            ItemTaskFinishWorkInfo itemTaskFinishWorkInfo = (ItemTaskFinishWorkInfo) data;
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bindData(itemTaskFinishWorkInfo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = datas.get(position);

        // The class of the element decides the row: a String heading yields VIEW_TYPE_TASK_TITLE
        // (2), and an element of any other class gets the base type 0, which onCreateViewHolder
        // serves with the worker layout and onBindViewHolder leaves unbound.
        return object instanceof ItemTaskFinishTopInfo ? VIEW_TYPE_TASK_TOP :
                object instanceof String ? VIEW_TYPE_TASK_TITLE :
                object instanceof ItemTaskFinishTaskInfo ? VIEW_TYPE_TASK_INFO :
                object instanceof ItemTaskFinishWorkInfo ? VIEW_TYPE_TASK_ITEM :
                super.getItemViewType(position);
    }

    /**
     * Header row with the task name and its quantity.
     */
    public class TopHolder extends RecyclerView.ViewHolder {
        private final TextView tvOrderDesc;
        private final TextView tvSum;

        public TopHolder(View itemView) {
            super(itemView);
            tvOrderDesc = (TextView) itemView.findViewById(R.id.tv_order_desc);
            tvSum = (TextView) itemView.findViewById(R.id.tv_sum);
        }



        /**
         * Keeps no reference to the data, so nothing in the header is written back.
         */
        public void bindData(ItemTaskFinishTopInfo itemTaskFinishTopInfo) {
            tvOrderDesc.setText(itemTaskFinishTopInfo.taskName);
            tvSum.setText(itemTaskFinishTopInfo.quantity);
        }

    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bindData(String title) {
            tvTitle.setText(title);
        }
    }

    /**
     * Row for one worker: name, age, gender icon and a work quantity field that writes back into
     * the bound ItemTaskFinishWorkInfo.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final ImageView ivGender;
        private final TextView tvAge;
        private final LinearLayout llChange;
        private final EditText etWorkQuantity;
        /** The one watcher of this holder's field, removed before the field is bound again. */
        private OnTextChangeListener watcher;

        public ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivGender = (ImageView) itemView.findViewById(R.id.iv_gender);
            tvAge = (TextView) itemView.findViewById(R.id.tv_age);
            llChange = (LinearLayout) itemView.findViewById(R.id.ll_change);
            etWorkQuantity = (EditText) itemView.findViewById(R.id.et_work_quantity);
        }

        /**
         * A recycled holder's old watcher still points at the element it was last bound to; left
         * attached, the setText calls below would write this row's text into that other element.
         */
        public void bindData(final ItemTaskFinishWorkInfo itemTaskFinishWorkInfo) {
            etWorkQuantity.removeTextChangedListener(watcher);
            tvName.setText(itemTaskFinishWorkInfo.name);
            tvAge.setText(itemTaskFinishWorkInfo.age);
            // The hint keeps the stored quantity, so an editable field can start blank and still
            // fall back to it.
            etWorkQuantity.setHint(itemTaskFinishWorkInfo.workQuantity);
            etWorkQuantity.setEnabled(itemTaskFinishWorkInfo.isEditable);
            // Editable rows start empty so the user types over the hint; read-only rows show the
            // value itself.
            if (itemTaskFinishWorkInfo.isEditable) {
                etWorkQuantity.setText("");
            } else {
                etWorkQuantity.setText(itemTaskFinishWorkInfo.workQuantity);
            }

            // Added only after setText, so binding never fires it, and read-only rows get no
            // watcher; e.g. with a stored "5", after a change click typing "8" stores "8" and
            // clearing the field stores the hint "5" again.
            if(etWorkQuantity.isEnabled()){
                etWorkQuantity.addTextChangedListener(watcher = new OnTextChangeListener(){
                    @Override
                    public void afterTextChanged(Editable s) {
                        if(TextUtils.isEmpty(s.toString())){
                            itemTaskFinishWorkInfo.workQuantity = etWorkQuantity.getHint().toString();
                        } else{
                            itemTaskFinishWorkInfo.workQuantity = s.toString();
                        }
                    }
                });

            }


            // Gender code "1" picks the male icon; any other value picks the female one.
            ivGender.setImageResource(itemTaskFinishWorkInfo.gender.equals("1") ? R.drawable.ic_male_new : R.drawable.ic_female_new);
            // The change button shows until this row is editable, whatever row the holder showed.
            llChange.setVisibility(itemTaskFinishWorkInfo.isEditable ? View.GONE : View.VISIBLE);
            // Hides the button at once, then marks the element editable and redraws every row, so
            // this row rebinds with an empty, enabled field and a fresh watcher.
            llChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llChange.setVisibility(View.GONE);
                    itemTaskFinishWorkInfo.isEditable = true;
                    notifyDataSetChanged();
                }
            });

        }


    }

    /**
     * Row with the task's damaged and finished counts, each field writing back into the bound
     * ItemTaskFinishTaskInfo.
     */
    public class ItemTaskHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llChange;
        private final EditText etBad;
        private final EditText etSuccess;
        /** The one watcher of each field, removed before the fields are bound again. */
        private OnTextChangeListener badWatcher;
        private OnTextChangeListener successWatcher;

        public ItemTaskHolder(View itemView) {
            super(itemView);

            llChange = (LinearLayout) itemView.findViewById(R.id.ll_change);
            etBad = (EditText) itemView.findViewById(R.id.et_bad);
            etSuccess = (EditText) itemView.findViewById(R.id.et_success);
        }

        /**
         * Both old watchers go before any setText, since they still hold the element of this
         * holder's previous row.
         */
        public void bindData(final ItemTaskFinishTaskInfo itemTaskFinishTaskInfo) {
            etBad.removeTextChangedListener(badWatcher);
            etSuccess.removeTextChangedListener(successWatcher);

            // The hint holds the damaged count as bound, the fallback for an emptied field.
            etBad.setHint(itemTaskFinishTaskInfo.damageCount);

            etBad.setEnabled(itemTaskFinishTaskInfo.isEditable);

            if (itemTaskFinishTaskInfo.isEditable) {
                etBad.setText("");
            } else {
                etBad.setText(itemTaskFinishTaskInfo.damageCount);
            }

            // Unlike the worker row, this watcher is attached whether or not the field is enabled;
            // the setText above ran before it, so binding does not fire it.
            etBad.addTextChangedListener(badWatcher = new OnTextChangeListener(){
                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text falls back to the hint: with hint "2", typing "3" stores "3" and
                    // clearing it stores "2".
                    if(TextUtils.isEmpty(s.toString())){
                        itemTaskFinishTaskInfo.damageCount = etBad.getHint().toString();
                    } else{
                        itemTaskFinishTaskInfo.damageCount = s.toString();
                    }
                }
            });

            etSuccess.setHint(itemTaskFinishTaskInfo.finishCount);

            etSuccess.setEnabled(itemTaskFinishTaskInfo.isEditable);

            if (itemTaskFinishTaskInfo.isEditable) {
                etSuccess.setText("");
            } else {
                etSuccess.setText(itemTaskFinishTaskInfo.finishCount);
            }

            // Same empty-to-hint rule for the finished count: with hint "10", cleared text stores
            // finishCount "10".
            etSuccess.addTextChangedListener(successWatcher = new OnTextChangeListener(){
                @Override
                public void afterTextChanged(Editable s) {
                    if(TextUtils.isEmpty(s.toString())){
                        itemTaskFinishTaskInfo.finishCount = etSuccess.getHint().toString();
                    } else{
                        itemTaskFinishTaskInfo.finishCount = s.toString();
                    }
                }
            });


            // Marks the task editable and redraws all rows, so bindData reruns with both fields
            // enabled and emptied over their hints.
            llChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llChange.setVisibility(View.GONE);
                    itemTaskFinishTaskInfo.isEditable = true;
                    notifyDataSetChanged();
                }
            });


        }


    }
}
