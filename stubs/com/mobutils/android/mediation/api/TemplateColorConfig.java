// Stand-in for the mobutils ad mediation SDK: colours of a template (express) ad.
package com.mobutils.android.mediation.api;

public class TemplateColorConfig {
    public final int title;
    public final int templateBackground;

    private TemplateColorConfig(Builder builder) {
        title = builder.title;
        templateBackground = builder.templateBackground;
    }

    public static class Builder {
        private int title;
        private int templateBackground;

        public Builder title(int color) {
            title = color;
            return this;
        }

        public Builder templateBackground(int color) {
            templateBackground = color;
            return this;
        }

        public TemplateColorConfig build() {
            return new TemplateColorConfig(this);
        }
    }
}
