/*
 * Dialog fragment that inflates the change-password layout, titles the dialog with a username
 * prompt, and asks its window to show the soft keyboard as soon as it appears.
 */
package com.etebarian.meowbottomnavigaion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.etebarian.meowbottomnavigaion.R;

public class MyDialogFragment extends DialogFragment{

    private EditText mEditText;

    public MyDialogFragment(){
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_password,container);
        // Show soft keyboard automatically
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Set title
        String title = "Please enter username";
        // Precondition: the fragment must be shown as a dialog, because getDialog() returns null
        // otherwise and these window and title calls would throw.
        getDialog().setTitle(title);
        return view;
    }


    /**
     * Declares one callback that receives the entered text as a string.
     */
    public interface UserNameListener {
        void onFinishUserDialog(String inputText);
    }
}
