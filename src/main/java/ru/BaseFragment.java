/*
 * Base for fragments of the appointment flow. In onCreate every fragment fetches the
 * ReserveServiceViewModel scoped to its host activity, so all fragments in one activity share it,
 * and mirrors the current AppointmentData into its appointmentData field through an observer;
 * subclasses change that object and call updateAppointmentData to publish it back. Navigation runs
 * through the activity's fragment manager, so pushed tags reach BaseActivity's back-stack title
 * logic; the rest are helpers for keyboard, toolbar, toasts, progress dialog, animated activity
 * starts and clearing the back stack. The toolbar helpers assume the host is a BaseActivity.
 */
package ru;

import android.app.ActivityOptions;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.victor.loading.rotate.RotateLoading;

import ru.ui.servicesign.viewmodel.AppointmentData;
import ru.ui.servicesign.viewmodel.ReserveServiceViewModel;

public class BaseFragment extends Fragment {


    public ReserveServiceViewModel reserveServiceViewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewModelProviders.of(getActivity()) returns the same instance to every fragment of this
        // activity, which lets one screen see selections made on another.
        reserveServiceViewModel = ViewModelProviders.of(getActivity()).get(ReserveServiceViewModel.class);

        // Observed with the activity as lifecycle owner, so the registration lasts until the
        // activity is destroyed rather than the fragment; until a value is delivered
        // appointmentData stays null.
        reserveServiceViewModel.getAppointmenData().observe(getActivity(), new android.arch.lifecycle.Observer<AppointmentData>() {
            @Override
            public void onChanged(@Nullable AppointmentData appointmentData) {
                BaseFragment.this.setAppointmentData(appointmentData);
            }
        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Показать фрагмент в основном контейнере активити. По умолчанию заменяет содержимое текущего фрагмента.
     * Как только вызвали показ следующего фрагмента, автоматически обновляется тайтл тулбара
     *
     * @param fragment фрагмент для отображения на экране.
     * @param tag      тайтл фрагмента или другая вспомогательная метка.
     */
    protected void showFragment(Fragment fragment, String tag) {

        // Uses android.R.id.content, while the four-argument shortcut below uses R.id.container;
        // the two shortcuts target different containers.
        showFragment(android.R.id.content, fragment, tag);
    }


    /**
     * Показать фрагмент именно в той вью, которую указали. По умолчанию заменяет содержимое текущего фрагмента.
     * Как только вызвали показ следующего фрагмента, автоматически обновляется тайтл тулбара
     *
     * @param containerId ID  контейнера, в который фрагмент будет помещен.
     * @param fragment    фрагмент для отображения на экране.
     * @param tag         тайтл фрагмента или другая вспомогательная метка.
     */
    protected void showFragment(int containerId, Fragment fragment, String tag) {


        // The transaction goes to the activity's fragment manager, not the child one, so the entry
        // joins the activity back stack and its tag becomes the toolbar title in BaseActivity.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();

    }


    /**
     * Показать фрагмент в контейнере R.id.container. Все зависит от дополнительных аргументов.
     * Как только вызвали показ следующего фрагмента, автоматически обновляется тайтл тулбара
     *
     * @param fragment       фрагмент для отображения на экране.
     * @param tag            тайтл фрагмента или другая вспомогательная метка.
     * @param is_replacement true если хотим заменить содержимое контейнера на переданный фрагмент,
     *                       иначе фрагмент добавляется поверх.
     * @param is_addToBack   true если транзакцию нужно добавить в бэкстек, чтобы к предыдущему фрагменту
     *                       можно было вернуться.
     */
    protected void showFragment(Fragment fragment, String tag, boolean is_replacement, boolean is_addToBack) {

        // Targets R.id.container, which has to exist in the host activity's layout, otherwise the
        // fragment manager throws when it executes the transaction.
        showFragment(R.id.container, fragment, tag, is_replacement, is_addToBack);
    }


    /**
     * Показать фрагмент именно в той вью, которую указали. Все зависит от дополнительных аргументов.
     * Как только вызвали показ следующего фрагмента, автоматически обновляется тайтл тулбара
     *
     * @param containerId    ID  контейнера, в который фрагмент будет помещен.
     * @param fragment       фрагмент для отображения на экране.
     * @param tag            тайтл фрагмента или другая вспомогательная метка.
     * @param is_replacement true если хотим заменить содержимое контейнера на переданный фрагмент,
     *                       иначе фрагмент добавляется поверх.
     * @param is_addToBack   true если транзакцию нужно добавить в бэкстек, чтобы к предыдущему фрагменту
     *                       можно было вернуться.
     */
    protected void showFragment(int containerId, Fragment fragment, String tag, boolean is_replacement, boolean is_addToBack) {


        // Same add/replace and back-stack rules as the five-argument BaseActivity.showFragment,
        // applied to the activity's fragment manager.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        if (is_replacement) {
            fragmentTransaction.replace(containerId, fragment, tag);
        } else {
            fragmentTransaction.add(containerId, fragment, tag);
        }

        if (is_addToBack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();


    }


    protected void showKeyboard() {
        // Acts only when some view of the activity has focus; toggleSoftInput flips the keyboard
        // state rather than forcing it open.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }

    }


    protected void hideKeyboard() {
        // The focused view's window token tells the input method which window's keyboard to close;
        // with no focused view nothing happens.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    protected void clearFocus(View view) {
        if (view != null) {
            view.clearFocus();
        }
    }


    protected void setDisplayHomeAsUpEnabled(boolean enabled) {
        // Casts the host to BaseActivity, so these two helpers throw ClassCastException in any
        // other activity; they do nothing when no support action bar was set.
        if (((BaseActivity) getActivity()).getSupportActionBar() != null)
            ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }


    protected void setTitle(String title) {
        if (((BaseActivity) getActivity()).getSupportActionBar() != null)
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(title);
    }


    protected void finish() {
        // Posts onBackPressed to the UI thread so it can be called from background callbacks;
        // getActivity() is read again inside the posted action.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> getActivity().onBackPressed());
        }
    }


    @Override
    public void startActivity(Intent intent) {
        // Always passes fade animation options, so the started activity opens with the same fade
        // that BaseActivity uses.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getContext(),
                android.R.anim.fade_in, android.R.anim.fade_out);
        super.startActivity(intent, options.toBundle());
    }


    /**
     * показать тост
     */
    protected void showToast(String msg) {
        // isAdded guards against a detached fragment, where getActivity() would be null.
        if (isAdded())
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }


    /**
     * показать тост
     */
    protected void showToast(int msg) {
        if (isAdded())
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }


    RotateLoading rotateLoading;


    /**
     * Same dialog as BaseActivity.showProgressBar, but stored in this fragment's own
     * progressDialog field, so it has to be hidden through this fragment.
     */
    protected void showProgressBar() {
        /*
        показать прогресс бар
         */
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.WrapEverythingDialog));
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        builder.setView(v);
        builder.setCancelable(false);

        RotateLoading loading = v.findViewById(R.id.rotateloading);

        progressDialog = builder.create();
        progressDialog.show();
        loading.start();

        int size = getResources().getDimensionPixelSize(R.dimen.progressDialogWithoutMessage);

        progressDialog.getWindow().setLayout(size, size);

        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    protected void hideProgressBar() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    @Override
    public void onDestroyView() {
        // The dialog belongs to this fragment: a fragment replaced before its answer came
        // would otherwise leave it over the next screen.
        hideProgressBar();
        super.onDestroyView();
    }


    public AlertDialog progressDialog;

    public AppointmentData appointmentData;


    private void setAppointmentData(AppointmentData appointmentData) {
        // Called only from the observer set in onCreate, which keeps the field in step with the
        // view model.
        this.appointmentData = appointmentData;
    }


    public void updateAppointmentData() {
        // Pushes the local appointmentData back into the view model, which notifies every
        // observer, including this fragment's own and the list fragments' Next-button logic;
        // skipped while no value has arrived.
        if (reserveServiceViewModel != null && appointmentData != null) {
            reserveServiceViewModel.setAppointmentLiveData(appointmentData);
        }
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

        // Fade options are used only from API 21, as in BaseActivity.startActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), android.R.anim.fade_in,
                    android.R.anim.fade_out);
            super.startActivityForResult(intent, requestCode, options.toBundle());
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }


    /**
     * Удаляем все фрагменты из бэкстека
     */
    public void clearBackStack() {
        // popBackStack is asynchronous, so the count read by the loop does not drop while it runs:
        // with N entries the loop queues N pops, which together empty the stack.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }


}
