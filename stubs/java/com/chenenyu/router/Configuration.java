// Stand-in for chenenyu Router 1.x (com.chenenyu.router:router), Configuration.
package com.chenenyu.router;

/** Router set-up: debug logging and the module names whose generated tables are loaded. */
public class Configuration {
    private final boolean debuggable;
    private final String[] modules;

    private Configuration(Builder builder) {
        this.debuggable = builder.debuggable;
        this.modules = builder.modules;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public String[] getModules() {
        return modules;
    }

    public static class Builder {
        private boolean debuggable;
        private String[] modules;

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder registerModules(String... modules) {
            this.modules = modules;
            return this;
        }

        public Configuration build() {
            if (modules == null || modules.length == 0) {
                throw new RuntimeException("You must call registerModules() to initialize Router.");
            }
            return new Configuration(this);
        }
    }
}
