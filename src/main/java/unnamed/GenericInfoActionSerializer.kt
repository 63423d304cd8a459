/*
 * Converts GenericInfoAction values to and from a structure of three elements: id and label as
 * required strings, and icon as an optional nullable Image. The descriptor fixes each element's
 * index, name and optional flag. Both directions address elements by those same indices.
 * Deserialize accepts elements in any order the decoder yields them and records which ones arrived
 * in a bit mask. Serialize writes them in index order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor as Descriptor
import app.support2.SerializerSupport
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as GeneratedDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import builtins.StringSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import com.stripe.android.financialconnections.model.Image
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.KSerializer as KotlinType

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object GenericInfoActionSerializer :
  GeneratedSerializer<FinancialConnectionsGenericInfoScreen.Footer.GenericInfoAction> {
  /**
   * The element count of 3 must match the three addElement calls, whose order assigns indices 0, 1
   * and 2.
   */
  override val descriptor: Descriptor = GeneratedDescriptor(
    "FinancialConnectionsGenericInfoScreen.Footer.GenericInfoAction",
    this,
    3,
  ).apply {
    addElement(
      "id",
      false,
    )
    addElement(
      "label",
      false,
    )
    // Marking icon optional lets input omit it entirely.
    addElement(
      "icon",
      true,
    )
  }

  override fun deserialize(
    decoder: Decoder,
  ): FinancialConnectionsGenericInfoScreen.Footer.GenericInfoAction {
    val descriptor: Descriptor = this.descriptor
    val inputFactory = decoder.beginStructure(
      descriptor,
    )
    var id: String? = null
    var label: String? = null
    var icon: Image? = null
    var keepDecoding = true
    // Bits 1, 2 and 4 record that id, label and icon were read. Input holding only id and label
    // yields 3.
    var bitMask0 = 0

    // Decoding stops when decodeElementIndex returns -1, and any index other than 0 to 2 throws
    // UnknownFieldException.
    while (keepDecoding) {
      when (
        val decodeElementIndex = inputFactory.decodeElementIndex(
          descriptor,
        )
      ) {
        -1 -> keepDecoding = false
        0 -> {
          id = inputFactory.decodeStringElement(
            descriptor,
            0,
          )
          bitMask0 = bitMask0 or 1
        }

        1 -> {
          label = inputFactory.decodeStringElement(
            descriptor,
            1,
          )
          bitMask0 = bitMask0 or 2
        }

        2 -> {
          // The current icon is passed as the previous value for the decoder to use.
          icon = inputFactory.decodeNullableSerializableElement(
            descriptor,
            2,
            Image.serializer(),
            icon,
          ) as Image?
          bitMask0 = bitMask0 or 4
        }

        else -> throw UnknownFieldException(decodeElementIndex)
      }
    }
    inputFactory.endStructure(
      descriptor,
    )
    // Arguments follow the constructor's order (mask, icon, id, label), not the descriptor's
    // element order.
    return FinancialConnectionsGenericInfoScreen.Footer.GenericInfoAction(
      bitMask0,
      icon,
      id,
      label,
    )
  }

  override fun serialize(
    encoder: Encoder,
    value: FinancialConnectionsGenericInfoScreen.Footer.GenericInfoAction,
  ) {
    val descriptor: Descriptor = this.descriptor
    val outputFactory = encoder.beginStructure(
      descriptor,
    )
    outputFactory.encodeStringElement(
      descriptor,
      0,
      value.id,
    )
    outputFactory.encodeStringElement(
      descriptor,
      1,
      value.label,
    )
    // The optional icon is written only when it differs from its default or defaults are encoded.
    if (
      outputFactory.shouldEncodeElementDefault(
        descriptor,
        2,
      ) ||
      value.icon != null
    ) {
      outputFactory.encodeNullableSerializableElement(
        descriptor,
        2,
        Image.serializer(),
        value.icon,
      )
    }
    outputFactory.endStructure(
      descriptor,
    )
  }

  /**
   * Entries must follow descriptor indices, with icon's serializer wrapped as nullable.
   */
  override fun childSerializers(
  ): Array<KotlinType<*>> {
    return arrayOf(
      StringSerializer.INSTANCE,
      StringSerializer.INSTANCE,
      SerializerSupport.nullable(
        Image.serializer(),
      ),
    )
  }
}
