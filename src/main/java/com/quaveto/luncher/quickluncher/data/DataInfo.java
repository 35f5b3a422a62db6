/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.quaveto.luncher.quickluncher.data;

public interface DataInfo {

}
