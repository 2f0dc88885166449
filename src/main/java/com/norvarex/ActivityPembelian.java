package com.norvarex;

import com.norvarex.base.BaseActivity;

public class ActivityPembelian extends BaseActivity {
}
