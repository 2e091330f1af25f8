package com.huawei.it.w3m.widget.tsnackbar;

/** The kind of a short message, which gives its colour. */
public enum Prompt {
    SUCCESS(0xff2e7d32), WARNING(0xffef6c00), ERROR(0xffc62828);

    private final int color;

    Prompt(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
