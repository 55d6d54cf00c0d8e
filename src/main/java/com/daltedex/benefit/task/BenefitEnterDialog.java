package com.daltedex.benefit.task;
public class BenefitEnterDialog extends android.app.Dialog { public BenefitEnterDialog(android.content.Context c) { super(c); } }
