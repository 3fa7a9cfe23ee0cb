/*
 * Fixes T to JdwData so the reflected schema lookup succeeds.
 */
package com.jd.bdp.jdw.kafka.message

import com.jd.bdp.jdw.avro.JdwData

class JdwDecodeMessage extends GeneralDecodeMessage[JdwData]
