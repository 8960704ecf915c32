/*
 * Serializable object that reports the SNMP OID it maps to.
 */
package com.zallelix.common.snmp;

import java.io.Serializable;

public interface OMMappingInfo extends Serializable
{

    public String getMappingOID();

}
