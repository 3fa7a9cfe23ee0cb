/*
 * Decodes Kafka message bytes into Avro specific records of type T, using a schema fixed once per
 * instance and passed to AvroCoderUtils.decode.
 */
package com.jd.bdp.jdw.kafka.message

import com.jd.bdp.jdw.util.AvroCoderUtils
import kafka.serializer.Decoder
import org.apache.avro.Schema
import org.apache.avro.specific.SpecificRecordBase

class GeneralDecodeMessage[T <: SpecificRecordBase] extends Decoder[T] with Serializable {

  val schema: Schema = {
    // This needs a subclass that extends this class with a concrete record class, such as
    // JdwDecodeMessage; a direct instance fails the cast.
    val c: Class[_] = this.getClass.getGenericSuperclass.asInstanceOf[java.lang.reflect.ParameterizedType].
      getActualTypeArguments()(0).asInstanceOf[Class[_]]
    if (classOf[SpecificRecordBase].isAssignableFrom(c)) {
      c.asSubclass(classOf[SpecificRecordBase]).getConstructor().newInstance().getSchema
    } else throw new IllegalArgumentException("The parameter type is not the subclass of org.apache.avro.specific.SpecificRecordBase")
  }

  override def fromBytes(byteData: Array[Byte]): T = AvroCoderUtils.decode[T](byteData, schema)
}
