/*
 * Base for the app's activities: onCreate inflates the layout a subclass names in getLayoutId,
 * binds views with ButterKnife and listens to the fragment back stack. Fragments are shown through
 * showFragment overloads that use the tag as the back-stack entry name, and onBackStackChanged
 * copies the top entry's name into the toolbar title, so tags double as screen titles. Activity
 * starts and finishes get fade animations, and shared helpers cover toasts, a modal progress
 * dialog and the clipboard. The title and up-button helpers act only after initToolbar has set a
 * support action bar.
 */
package ru;

import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.victor.loading.rotate.RotateLoading;

/**
 * класс с общими действиями для активити, с часто используемыми методами. Этот подход нужен для того,
 * что бы уменьшить количество однотипного кода, который можно вынести сюда
 * <p>
 * также здесь находится некоторая общая логика поведения тулбара и фрагментов
 */

public abstract class BaseActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Holds only the most recently created progress dialog; showProgressBar overwrites it on each
     * call, so hideProgressBar reaches just that one.
     */
    public AlertDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before ButterKnife.bind, because binding looks up views in the
        // inflated layout; the listener then sees every later back-stack change of this activity's
        // fragment manager.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed to onBackPressed, so it pops the top back-stack entry,
        // or finishes the activity when the stack is empty.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * показать фрагмент в основном контейнере. По умолчанию заменяет содержимое текущего фрагмента.
     * Как только вызвали показ следующего фрагмента, автоматически обновляется тайтл тулбара
     *
     * @param fragment фрагмент для отображения на экране.
     * @param tag      тайтл фрагмента или другая вспомогательная метка.
     */
    protected void showFragment(Fragment fragment, String tag) {

        // android.R.id.content is the activity's root content view, so the fragment takes the
        // place of whatever is shown there.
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
        // Always replaces and always adds to the back stack under the tag, so onBackStackChanged
        // will show the tag as the title; an empty tag gives an empty title.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }


    /**
     * Показать фрагмент в основном контейнере. Все зависит от дополнительных аргументов.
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

        showFragment(android.R.id.content, fragment, tag, is_replacement, is_addToBack);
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
    public void showFragment(int containerId, Fragment fragment, String tag, boolean is_replacement, boolean is_addToBack) {
        // With is_addToBack false no back-stack entry is created, so onBackStackChanged does not
        // run for this transaction, the toolbar title stays as it was and Back will not undo it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (is_replacement) {
            fragmentTransaction.replace(containerId, fragment, tag);
        } else {
            // add leaves the fragment already in the container in place and stacks the new one
            // over it.
            fragmentTransaction.add(containerId, fragment, tag);
        }

        if (is_addToBack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commit();
    }


    /**
     * получить layout ресурс для текущего экрана.
     */
    protected abstract int getLayoutId();


    /**
     * Shortcut that sets the toolbar with an empty title; the title is replaced as soon as a
     * fragment is pushed to the back stack.
     */
    public void initToolbar(Toolbar toolbar) {
        //это необходимо вызвать в активити для получения обратной связи от тулбара. нажатия и все прочее

        initToolbar(toolbar, "");
    }


    public void initToolbar(Toolbar toolbar, String title) {
        //это необходимо вызвать в активити для получения обратной связи от тулбара. нажатия и все прочее

        setSupportActionBar(toolbar);
        // After setSupportActionBar the toolbar is the action bar, so the title and the up arrow
        // handled in onOptionsItemSelected become available.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * The title is updated only while the stack is non-empty; popping the last entry leaves the
     * last shown title. Example: pushing tags "A" then "B" shows B, Back shows A, Back again keeps
     * A.
     */
    @Override
    public void onBackStackChanged() {
        //срабатывает каждый раз, когда заходим или выходим из какого-то фрагмента

        if (getSupportActionBar() != null && getSupportFragmentManager().getBackStackEntryCount() != 0)
            getSupportActionBar().setTitle(getFragmentTag());
    }


    public String getFragmentTag() {
        // Name of the topmost back-stack entry, which showFragment set to the tag, or an empty
        // string when the stack is empty.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        return count > 0 ? getSupportFragmentManager().getBackStackEntryAt(count - 1).getName() : "";
    }


    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }


    @Override
    public void setTitle(CharSequence title) {
        // Overrides Activity.setTitle so titles go to the support action bar; without one the call
        // does nothing.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }


    @Override
    public void startActivity(Intent intent) {
        // Fade options are passed as a bundle only from API 21; on older versions the default
        // transition is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //API 21

            ActivityOptions options = ActivityOptions.makeCustomAnimation(this,
                    android.R.anim.fade_in, android.R.anim.fade_out);
            super.startActivity(intent, options.toBundle());
        } else {
            super.startActivity(intent);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish so the closing transition uses the fades
        // instead of the default animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * показать тост
     */
    protected void showToast(String msg) {
        // Skips the toast once the activity is finishing, so late callbacks do not post toasts
        // from a closing screen.
        if (!isFinishing())
            Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * показать тост
     */
    protected void showToast(int msg) {
        if (!isFinishing())
            Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Builds a non-cancelable dialog from the dialog_progress layout with the WrapEverythingDialog
     * theme and starts its spinner; the user cannot dismiss it, so every call needs a matching
     * hideProgressBar.
     */
    protected void showProgressBar() {
        /*
        показать прогресс бар
         */
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(BaseActivity.this, R.style.WrapEverythingDialog));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        builder.setView(v);
        builder.setCancelable(false);

        RotateLoading rotateLoading = v.findViewById(R.id.rotateloading);

        progressDialog = builder.create();
        progressDialog.show();
        rotateLoading.start();

        // Size and transparent background are applied after show(), because the dialog sets up its
        // window layout when shown; the window becomes a square of progressDialogWithoutMessage
        // pixels per side.
        int size = getResources().getDimensionPixelSize(R.dimen.progressDialogWithoutMessage);

        progressDialog.getWindow().setLayout(size, size);

        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    protected void hideProgressBar() {
        // Does nothing when no dialog was ever created or the last one is already dismissed.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * копируем любую строку в буфер обмена
     *
     * @param text строка для копирования
     */
    public void copyTextToBuffer(String text) {
        // Null or empty text is ignored: nothing is copied and no toast is shown. The clip is
        // labelled "text" and the confirmation toast is one fixed message whatever was copied.
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            showToast("Адрес скопирован в буфер!");
        }
    }


}
