/*
 * Screen that collects a payment card through a Braintree CardForm, with number, expiry, CVV and
 * postal code all required. The back button, the toolbar home button and the done menu item all
 * end in handleDone: back and home cancel, while done only finishes when the form validates. The
 * outcome is returned twice, through setResult for startActivityForResult callers and through a
 * static listener registered before launch, which fires at most once and is then cleared.
 */
package me.dratavel.snapme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.braintreepayments.cardform.view.CardForm;

import me.dratavel.snapme.R;

public class CardFormActivity extends AppCompatActivity {
    /**
     * Extra keys under which the card fields are returned in the result intent on RESULT_OK.
     */
    public static final String EXTRA_CARD_NUMBER = "card_number";
    public static final String EXTRA_CARD_EXPIRY_MONTH = "card_expiry_month";
    public static final String EXTRA_CARD_EXPIRY_YEAR = "card_expiry_year";
    public static final String EXTRA_CARD_CVV = "card_cvv";
    public static final String EXTRA_ZIP = "zip";

    /**
     * Static so a caller can register it before the activity exists; one listener is shared across
     * all instances.
     */
    private static CreditCardResultListener sResultListener;

    private CardForm mCardForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_form);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.new_credit_card));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        mCardForm = findViewById(R.id.card_form);

        // Every field is required, so isValid() in handleDone stays false until all four are
        // filled in.
        mCardForm
                .cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .postalCodeRequired(true)
                .setup(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_form, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            // The toolbar up arrow is treated as a cancel, the same as back.
            case android.R.id.home:
                handleDone(true);
                break;
            case R.id.menu_done:
                handleDone(false);
                break;
            default:
                // Unknown items go to the superclass, whose return value decides whether the event
                // is consumed.
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    public void onBackPressed() {
        handleDone(true);
    }

    /**
     * cancelled true gives RESULT_CANCELED with null data; false tries to submit the form.
     */
    private void handleDone(boolean cancelled) {
        int result;
        Intent data = null;

        if (cancelled) {
            result = RESULT_CANCELED;
        } else {
            if (mCardForm.isValid()) {
                result = RESULT_OK;
                data = new Intent();
                data.putExtra(EXTRA_CARD_NUMBER, mCardForm.getCardNumber());
                data.putExtra(EXTRA_CARD_EXPIRY_MONTH, mCardForm.getExpirationMonth());
                data.putExtra(EXTRA_CARD_EXPIRY_YEAR, mCardForm.getExpirationYear());
                data.putExtra(EXTRA_CARD_CVV, mCardForm.getCvv());
                data.putExtra(EXTRA_ZIP, mCardForm.getPostalCode());
            } else {
                // Invalid form: nothing is sent and the activity stays open so the user can
                // correct the entries.
                return;
            }
        }

        setResult(result, data);
        if (sResultListener != null) {
            sResultListener.onResult(result, data);
            // Cleared after one call so a later result never reaches a caller that has stopped
            // listening.
            sResultListener = null;
        }

        finish();
    }

    /**
     * Pass null to drop a registered listener.
     */
    public static void setCreditCardResultListener(@Nullable CreditCardResultListener listener) {
        sResultListener = listener;
    }

    public interface CreditCardResultListener {
        void onResult(int resultCode, @Nullable Intent data);
    }
}
