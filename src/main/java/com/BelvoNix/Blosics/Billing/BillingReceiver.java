package com.BelvoNix.Blosics.Billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each broadcast of the market to BillingService, which carries on the exchange.
 */
public class BillingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action and extras are copied; setClass then aims the copy at BillingService in
        // this app.
        Intent service = new Intent(intent.getAction());
        service.setClass(context, BillingService.class);
        if (intent.getExtras() != null) {
            service.putExtras(intent.getExtras());
        }
        context.startService(service);
    }
}
