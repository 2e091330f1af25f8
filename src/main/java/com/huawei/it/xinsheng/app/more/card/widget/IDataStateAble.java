package com.huawei.it.xinsheng.app.more.card.widget;

import android.os.Bundle;

/**
 * A piece of card state that saves itself into a Bundle and restores itself from one.
 */
public interface IDataStateAble {

    void put2Bundle(Bundle bundle);

    void valueOf(Bundle bundle);
}
