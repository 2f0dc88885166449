package com.norvarex;

import com.norvarex.base.BaseActivity;

public class ActivityKeranjang extends BaseActivity {
}
