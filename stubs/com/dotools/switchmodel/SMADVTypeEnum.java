// Stand-in for the maker's ad-switch library: the ad networks a slot can be served from.
package com.dotools.switchmodel;

public enum SMADVTypeEnum {
    TT, GDT
}
