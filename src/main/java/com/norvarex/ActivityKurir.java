package com.norvarex;

import com.norvarex.base.BaseActivity;

public class ActivityKurir extends BaseActivity {
}
