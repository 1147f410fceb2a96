/*
 * The amount is formatted by NumberFormatter and placed into the chatui_diamond_income string
 * resource. ToastHelper then shows it.
 */
package helper;

import android.content.Context;

import app.cylatix.candy.R;
import utils.NumberFormatter;
import utils.ToastHelper;

/**
 * Tells the user of diamonds just earned.
 */
public final class DiamondUtils
{
    /** A toast with the amount, for example "+1.5 diamonds". */
    public static void showIncome(Context context, double amount)
    {
        ToastHelper.show(context, context.getString(R.string.chatui_diamond_income, NumberFormatter.formatNumber(amount, 1)));
    }
}
