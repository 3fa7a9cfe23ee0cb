/*
 * Fixes T to JdwData so the generic encoder's reflected schema lookup succeeds.
 */
package com.jd.bdp.jdw.kafka.message

import com.jd.bdp.jdw.avro.JdwData
import kafka.utils.VerifiableProperties

class JdwEncodeMessage(pros: VerifiableProperties) extends GeneralEncodeMessage[JdwData](pros)
