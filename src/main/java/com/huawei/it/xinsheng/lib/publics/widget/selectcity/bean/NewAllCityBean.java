package com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * The buckets by their letter, A to Z; a letter that has no cities maps to null.
     */
    public Map<String, List<City>> toCityMapList() {
        Map<String, List<City>> map = new LinkedHashMap<>();
        map.put("A", A);
        map.put("B", B);
        map.put("C", C);
        map.put("D", D);
        map.put("E", E);
        map.put("F", F);
        map.put("G", G);
        map.put("H", H);
        map.put("I", I);
        map.put("J", J);
        map.put("K", K);
        map.put("L", L);
        map.put("M", M);
        map.put("N", N);
        map.put("O", O);
        map.put("P", P);
        map.put("Q", Q);
        map.put("R", R);
        map.put("S", S);
        map.put("T", T);
        map.put("U", U);
        map.put("V", V);
        map.put("W", W);
        map.put("X", X);
        map.put("Y", Y);
        map.put("Z", Z);
        return map;
    }
}
