/*
 * Converts Avro specific records to and from raw binary with no schema header, so decode must get
 * a schema that matches the one encode used.
 */
package com.jd.bdp.jdw.util

import java.io.ByteArrayOutputStream

import org.apache.avro.Schema
import org.apache.avro.io.{DecoderFactory, EncoderFactory}
import org.apache.avro.specific.{SpecificDatumReader, SpecificDatumWriter, SpecificRecordBase}

object AvroCoderUtils {
  def encode[T <: SpecificRecordBase](dataObject: T, schema: Schema): Array[Byte] = {
    var stream: ByteArrayOutputStream = null
    try {
      val writer = new SpecificDatumWriter[T](schema)
      stream = new ByteArrayOutputStream()
      val encoder = EncoderFactory.get().binaryEncoder(stream, null)
      writer.write(dataObject, encoder)
      // The binary encoder buffers its writes, so without this flush the returned array can be
      // short or empty.
      encoder.flush()
      stream.toByteArray
    } finally {
      if (stream != null)
        stream.close()
    }
  }

  def decode[T <: SpecificRecordBase](byteData: Array[Byte], schema: Schema): T = {
    val reader = new SpecificDatumReader[T](schema)
    // Passing null as the reuse record makes each call build a new instance.
    reader.read(null.asInstanceOf[T], DecoderFactory.get().binaryDecoder(byteData, null))
  }
}
