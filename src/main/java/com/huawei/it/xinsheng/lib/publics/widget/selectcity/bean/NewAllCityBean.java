package com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A section's cities by the initial of their names.
 */
public class NewAllCityBean implements Serializable {
    public List<City> A;
    public List<City> B;
    public List<City> C;
    public List<City> D;
    public List<City> E;
    public List<City> F;
    public List<City> G;
    public List<City> H;
    public List<City> I;
    public List<City> J;
    public List<City> K;
    public List<City> L;
    public List<City> M;
    public List<City> N;
    public List<City> O;
    public List<City> P;
    public List<City> Q;
    public List<City> R;
    public List<City> S;
    public List<City> T;
    public List<City> U;
    public List<City> V;
    public List<City> W;
    public List<City> X;
    public List<City> Y;
    public List<City> Z;
}
