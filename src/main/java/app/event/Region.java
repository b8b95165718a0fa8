/*
 * Holds one region's host strings: a name, a main host, a host array and separate hosts for pages,
 * events, exposure, A/B, config, IDs, SDK and push. Instances come either from the nested Builder,
 * whose build() copies each builder field into a new Region, or from fromId, which hands the
 * lookup to RegionTable. The fields are public and not final, so a Region can still be changed
 * after it is built, and each getter only returns its field.
 */
package app.event;

import regions.RegionTable;

public class Region {
    public String name;
    public String host;
    public String pageHost;
    public String[] hostArray;
    public String eventHost;
    public String exposureHost;
    public String abHost;
    public String configHost;
    public String idHost;
    public String sdkHost;
    public String pushHost;
    public String[] getHostArray() {
        return hostArray;
    }

    public String getHost() {
        return host;
    }

    public String getPageHost() {
        return pageHost;
    }

    public String getAbHost() {
        return abHost;
    }

    public String getPushHost() {
        return pushHost;
    }

    public String getConfigHost() {
        return configHost;
    }

    public String getSdkHost() {
        return sdkHost;
    }

    public String getEventHost() {
        return eventHost;
    }

    public String getIdHost() {
        return idHost;
    }

    public String getExposureHost() {
        return exposureHost;
    }

    public String getName() {
        return name;
    }

    /**
     * Private, so outside code must go through Builder or fromId; the strings are copied by
     * reference, and hostArray is the same array object the builder holds, so edits to that array
     * show in both.
     */
    private Region(Builder builder) {
        this.name = builder.name;
        this.host = builder.host;
        this.pageHost = builder.pageHost;
        this.hostArray = builder.hostArray;
        this.eventHost = builder.eventHost;
        this.configHost = builder.configHost;
        this.abHost = builder.abHost;
        this.idHost = builder.idHost;
        this.sdkHost = builder.sdkHost;
        this.pushHost = builder.pushHost;
        this.exposureHost = builder.exposureHost;
    }

    /**
     * Delegates the lookup entirely to RegionTable.get, so the Region returned for a given id
     * depends only on that table.
     */
    public static Region fromId(int regionId) {
        return RegionTable.get(regionId);
    }

    /**
     * Each setter stores its argument and returns this, so calls chain, e.g. new
     * Builder().name(n).host(h).build(). The fields are public and can also be assigned directly;
     * idHost and exposureHost have no setter, so direct assignment is the only way to give them a
     * value.
     */
    public static class Builder {
        public String name;
        public String host;
        public String[] hostArray;
        public String pageHost;
        public String eventHost;
        public String abHost;
        public String configHost;
        public String idHost;
        public String sdkHost;
        public String pushHost;
        public String exposureHost;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder hostArray(String[] hostArray) {
            this.hostArray = hostArray;
            return this;
        }

        public Builder pageHost(String pageHost) {
            this.pageHost = pageHost;
            return this;
        }

        public Builder eventHost(String eventHost) {
            this.eventHost = eventHost;
            return this;
        }

        public Builder abHost(String abHost) {
            this.abHost = abHost;
            return this;
        }

        public Builder configHost(String configHost) {
            this.configHost = configHost;
            return this;
        }

        public Builder sdkHost(String sdkHost) {
            this.sdkHost = sdkHost;
            return this;
        }

        public Builder pushHost(String pushHost) {
            this.pushHost = pushHost;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new Region from the builder's current
         * values, so later setter calls do not change Regions already built, except through a
         * shared hostArray.
         */
        public Region build() {
            return new Region(this);
        }
    }

}
