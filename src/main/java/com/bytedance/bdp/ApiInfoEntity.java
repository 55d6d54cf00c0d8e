/*
 * Pairs an API name with its PermissionInfo, and both are fixed at construction. The one-argument
 * constructor supplies a PermissionInfo whose type and name arrays are both null, so
 * getPermissionInfo is non-null there and callers must null-check the arrays instead.
 */
package com.bytedance.bdp;

/**
 * What the runtime knows of one API: its name and the permissions it needs.
 */
public class ApiInfoEntity {
    private final String apiName;
    private final PermissionInfo permissionInfo;

    public ApiInfoEntity(String apiName) {
        this(apiName, new PermissionInfo(null, null));
    }

    public ApiInfoEntity(String apiName, PermissionInfo permissionInfo) {
        this.apiName = apiName;
        this.permissionInfo = permissionInfo;
    }

    public String getApiName() {
        return apiName;
    }

    public PermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public static class PermissionInfo {
        private final int[] permissionTypes;
        private final String[] permissionNames;

        public PermissionInfo(int[] permissionTypes, String[] permissionNames) {
            this.permissionTypes = permissionTypes;
            this.permissionNames = permissionNames;
        }

        /**
         * Hands out the stored array itself, so a caller's changes to it show in this entity.
         */
        public int[] getPermissionTypes() {
            return permissionTypes;
        }

        public String[] getPermissionNames() {
            return permissionNames;
        }
    }
}
