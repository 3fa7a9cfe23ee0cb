/*
 * Encodes Avro specific records of type T into Kafka message bytes, using a schema resolved once
 * per instance and passed to AvroCoderUtils.encode.
 */
package com.jd.bdp.jdw.kafka.message

import java.lang.reflect.ParameterizedType

import com.jd.bdp.jdw.util.AvroCoderUtils
import kafka.serializer.Encoder
import kafka.utils.VerifiableProperties
import org.apache.avro.Schema
import org.apache.avro.specific.SpecificRecordBase

class GeneralEncodeMessage[T <: SpecificRecordBase](val pros: VerifiableProperties) extends Encoder[T] with Serializable {
  val schema: Schema = {
    // T is read from the direct superclass, so only a subclass naming a concrete record class gets
    // past this cast.
    val c: Class[_] = this.getClass.getGenericSuperclass.asInstanceOf[ParameterizedType].
      getActualTypeArguments()(0).asInstanceOf[Class[_]]
    // Prints the class name to standard output without a newline each time an instance is built.
    print(c.getName)
    if (classOf[SpecificRecordBase].isAssignableFrom(c)) {
      c.asSubclass(classOf[SpecificRecordBase]).getConstructor().newInstance().getSchema
    } else throw new IllegalArgumentException("The parameter type is not the subclass of org.apache.avro.specific.SpecificRecordBase")
  }

  override def toBytes(objectData: T): Array[Byte] = AvroCoderUtils.encode[T](objectData, schema)
}
