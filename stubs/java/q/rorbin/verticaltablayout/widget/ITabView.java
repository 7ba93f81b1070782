// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout.widget.ITabView), which no registry serves.
// A tab of the layout, with the descriptions the tab adapter gives for its title, icon and badge.
package q.rorbin.verticaltablayout.widget;

import android.view.View;

public interface ITabView {

    TabTitle getTitle();

    View getTabView();

    class TabTitle {
        private int colorSelected = 0xFFFF4081;
        private int colorNormal = 0xFF757575;
        private int titleTextSize = 16;
        private String content = "";

        private TabTitle() {
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public String getContent() {
            return content;
        }

        public static class Builder {
            private final TabTitle title = new TabTitle();

            public Builder setTextColor(int colorSelected, int colorNormal) {
                title.colorSelected = colorSelected;
                title.colorNormal = colorNormal;
                return this;
            }

            /** Text size in sp. */
            public Builder setTextSize(int sizeSp) {
                title.titleTextSize = sizeSp;
                return this;
            }

            public Builder setContent(String content) {
                title.content = content == null ? "" : content;
                return this;
            }

            public TabTitle build() {
                return title;
            }
        }
    }

    /** An icon beside the title; the tab adapter of this app gives none. */
    class TabIcon {
        private TabIcon() {
        }
    }

    /** A badge on the tab; the tab adapter of this app gives none. */
    class TabBadge {
        private TabBadge() {
        }
    }
}
