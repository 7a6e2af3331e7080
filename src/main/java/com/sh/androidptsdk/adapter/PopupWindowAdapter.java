/*
 * Lists saved account names in a drop-down, one row per name, and reports row taps to a
 * PopupCallBack. Tapping a name only calls selectAccount. Tapping a row's delete control removes
 * the name from the adapter's list, erases it from the saved account store through CommonUtils,
 * redraws the rows and then calls delAccount. setCallBack must be called before any row is tapped,
 * since both listeners call the callback directly.
 */
package com.sh.androidptsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.androidptsdk.utils.CommonUtils;
import com.sh.androidptsdk.utils.MResource;

import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {

    public interface PopupCallBack {
        void delAccount(int position, String account);

        void selectAccount(int position);
    }

    private final Context mContext;

    /**
     * The list is kept as given, so a delete here also removes the entry from the caller's list.
     */
    private final List<String> mList;

    private PopupCallBack mCallBack;

    public PopupWindowAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setCallBack(PopupCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, MResource.layout, "pt_popup_item"), parent, false);
        }
        TextView accountView = (TextView) convertView.findViewById(MResource.getIdByName(mContext, MResource.id, "pt_popup_account"));
        accountView.setText(mList.get(position));
        accountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.selectAccount(position);
            }
        });
        convertView.findViewById(MResource.getIdByName(mContext, MResource.id, "pt_popup_del")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = mList.remove(position);
                CommonUtils.getInstance().updateAccountToSp(account, "", true);
                notifyDataSetChanged();
                // Runs after the removal, so the position passed is where the account was, and
                // that slot may now hold the next account.
                mCallBack.delAccount(position, account);
            }
        });
        return convertView;
    }
}
