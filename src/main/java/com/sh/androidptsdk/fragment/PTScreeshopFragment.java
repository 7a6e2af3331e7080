/*
 * Shows the new account and password on a non-cancelable dialog. Pressing OK draws the
 * pt_screenshot_view area into a bitmap and writes it as a PNG into the app's external pictures
 * folder. It then tells the game about the current account and closes.
 */
package com.sh.androidptsdk.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sh.androidptsdk.utils.DGGLogUtils;
import com.sh.androidptsdk.utils.DGG_SDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shows a new guest account and its password, and keeps a picture of them. */
public class PTScreeshopFragment extends PTBaseDialogFragment {

    public static PTScreeshopFragment newInstance(String account, String password) {
        PTScreeshopFragment fragment = new PTScreeshopFragment();
        fragment.setArguments(args("account", account, "password", password));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflate(inflater, "fragment_pt_screenshot");
        final View picture = find(view, "pt_screenshot_view");
        final String account = getArguments().getString("account");
        ((TextView) find(view, "pt_screenshot_account")).setText(string("pt_screenshot_account", account));
        ((TextView) find(view, "pt_screenshot_pwd")).setText(string("pt_screenshot_pwd", getArguments().getString("password")));
        find(view, "pt_screenshot_ok").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is named after the account, so "guest01" gives guest01.png, and a
                // second save for the same account overwrites it.
                savePicture(picture, new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), account + ".png"));
                notifyGame(DGG_SDK.getInstance().getPTAccountInfo());
                dismiss();
            }
        });
        return view;
    }

    private void savePicture(View view, File file) {
        // Uses the view's laid-out size, so it must run after layout, as it does from a button
        // press.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged; the button still notifies the game and closes the
            // dialog.
            DGGLogUtils.e("savePicture", e);
        }
    }
}
