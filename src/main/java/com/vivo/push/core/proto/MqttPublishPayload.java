/*
 * Defines three protocol buffer message types, NotificationInfo, CustomInfo and MessageInfo,
 * grouped inside one holder class. Each type has a read-only interface, a message class, a mutable
 * Builder and, for two of them, nested enums. Bytes become a message through PARSER, whose parsing
 * constructor reads tag by tag into private fields and a presence bitmask. Builder setters fill
 * the same kinds of fields, and buildPartial copies them into a new message. getSerializedSize and
 * writeTo emit only the fields whose presence bit is set, followed by any unknown fields kept from
 * parsing. The outer static initializer fills the shared descriptor and accessor-table fields,
 * which the getDescriptor and internalGetFieldAccessorTable methods read.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Groups the three message types and owns the static descriptor state they share. Its only
 * constructor is private, so outside code cannot create one.
 */
public final class MqttPublishPayload {
    /**
     * Root file descriptor, assigned by the assigner in the static initializer below. The
     * per-message descriptors further down are taken from its message list by position.
     */
    static Descriptors.FileDescriptor descriptor;
    /**
     * Per-message descriptor and reflection accessor table pairs. They stay null until the static
     * initializer's assigner runs. The message classes, their builders and their enums read them
     * for descriptors and reflection.
     */
    static Descriptors.Descriptor internal_static_com_vivo_push_core_proto_CustomInfo_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_vivo_push_core_proto_MessageInfo_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable;

    /**
     * Returns the file descriptor root. Calling this static method forces the class's static
     * initializer to finish first, so callers see the field already assigned.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
    }

    /**
     * Read view shared by NotificationInfo and its Builder. Every field has a has-method that
     * reports its presence bit and a getter. The text fields also expose their UTF-8 bytes.
     */
    public interface NotificationInfoOrBuilder extends MessageOrBuilder {
        boolean hasTitle();

        String getTitle();

        com.google.protobuf.ByteString getTitleBytes();

        boolean hasContent();

        String getContent();

        com.google.protobuf.ByteString getContentBytes();

        boolean hasIconUrl();

        String getIconUrl();

        com.google.protobuf.ByteString getIconUrlBytes();

        boolean hasCoverUrl();

        String getCoverUrl();

        com.google.protobuf.ByteString getCoverUrlBytes();

        boolean hasNotifyType();

        NotificationInfo.NotifyType getNotifyType();

        boolean hasSkipType();

        NotificationInfo.SkipType getSkipType();

        boolean hasSkipContent();

        com.google.protobuf.ByteString getSkipContent();

        boolean hasShowTime();

        boolean getShowTime();

        boolean hasDelayTime();

        long getDelayTime();

        boolean hasNetworkShow();

        int getNetworkShow();

        boolean hasPurePicUrl();

        String getPurePicUrl();

        com.google.protobuf.ByteString getPurePicUrlBytes();
    }

    /**
     * Notification message with eleven fields, of which title and content must be present for
     * isInitialized to pass. Instances come either from the parsing constructor via PARSER or from
     * Builder.buildPartial. Both paths fill the same private fields plus bitField0_.
     */
    public static final class NotificationInfo extends GeneratedMessage implements NotificationInfoOrBuilder {
        /**
         * Field numbers as used on the wire. Each tag is the field number shifted left three bits
         * plus a wire type. For example, CONTENT_FIELD_NUMBER 2 with the length-delimited type 2
         * gives tag 18 in the parsing switch.
         */
        public static final int CONTENT_FIELD_NUMBER = 2;
        public static final int COVERURL_FIELD_NUMBER = 4;
        public static final int DELAYTIME_FIELD_NUMBER = 9;
        /**
         * Shared empty instance, made with the constructor that skips parsing. Its fields stay
         * null until the static block at the end of the class calls initFields. mergeFrom compares
         * against its identity to skip work.
         */
        private static final NotificationInfo defaultInstance = new NotificationInfo(true);
        public static final int ICONURL_FIELD_NUMBER = 3;
        public static final int NETWORKSHOW_FIELD_NUMBER = 10;
        public static final int NOTIFYTYPE_FIELD_NUMBER = 5;
        /**
         * Entry point for the static parse methods. AbstractParser supplies the public parse
         * variants and calls parsePartialFrom, which just runs the parsing constructor. The
         * non-partial variants then check isInitialized.
         */
        public static final Parser<NotificationInfo> PARSER = new AbstractParser<NotificationInfo>() {
            @Override
            public NotificationInfo parsePartialFrom(com.google.protobuf.CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new NotificationInfo(codedInputStream, extensionRegistry);
            }
        };
        public static final int PUREPICURL_FIELD_NUMBER = 11;
        public static final int SHOWTIME_FIELD_NUMBER = 8;
        public static final int SKIPCONTENT_FIELD_NUMBER = 7;
        public static final int SKIPTYPE_FIELD_NUMBER = 6;
        public static final int TITLE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        /**
         * Presence bitmask: 1 title, 2 content, 4 iconUrl, 8 coverUrl, 16 notifyType, 32 skipType,
         * 64 skipContent, 128 showTime, 256 delayTime, 512 networkShow, 1024 purePicUrl. A set bit
         * is what makes a field count as present and get serialized; the value alone does not. A
         * default value whose bit is set is still written.
         */
        private int bitField0_;
        /**
         * Text fields are held as Object, either a String or a ByteString. The getter pairs swap
         * in the other form on demand, so repeated reads of one form skip the conversion.
         */
        private Object content_;
        private Object coverUrl_;
        private long delayTime_;
        private Object iconUrl_;
        /**
         * -1 means not yet computed. getSerializedSize fills this in on its first call and returns
         * the cached total afterwards.
         */
        private int memoizedSerializedSize;
        /**
         * Three-state cache for isInitialized: -1 unknown, 0 missing a required field, 1 complete.
         */
        private byte memoizedIsInitialized;
        private int networkShow_;
        private NotifyType notifyType_;
        private Object purePicUrl_;
        private boolean showTime_;
        private com.google.protobuf.ByteString skipContent_;
        private SkipType skipType_;
        private Object title_;
        /**
         * Wire data this class does not recognise, including enum numbers outside the known
         * constants. It is written back after the known fields, so a parse and write round trip
         * keeps it.
         */
        private final UnknownFieldSet unknownFields;

        /**
         * Used by Builder.buildPartial, which assigns the field values and the bitmask right after
         * this returns. The unknown fields are taken from the builder here.
         */
        private NotificationInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance. No fields are set here; the class's static block
         * later fills them with defaults through initFields.
         */
        private NotificationInfo(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Parses one message from the stream. Fields start at their defaults, then each tag read
         * decides which field to fill and which presence bit to set. A repeated tag overwrites the
         * earlier value, so the last occurrence wins. Parsing stops at tag 0, or when
         * parseUnknownField refuses a tag. On any failure, the exception carries this partial
         * object when it leaves.
         */
        private NotificationInfo(com.google.protobuf.CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            // Defaults must be in place before the loop. Otherwise fields absent from the input
            // would read as null instead of empty strings, zero or the first enum constant.
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // readTag returns 0 at the end of input, and the first case below turns
                        // that into a normal stop.
                        int tag = codedInputStream.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (1 × 8 + 2). This is a
                            // length-delimited title, kept as raw bytes until getTitle decodes it.
                            case 10:
                                this.bitField0_ |= 1;
                                this.title_ = codedInputStream.readBytes();
                                break;
                            // Tag 18 is field 2 (2 × 8 + 2), tag 26 is field 3 and tag 34 is field
                            // 4. All of them are length-delimited text stored as raw bytes.
                            case 18:
                                this.bitField0_ |= 2;
                                this.content_ = codedInputStream.readBytes();
                                break;
                            case 26:
                                this.bitField0_ |= 4;
                                this.iconUrl_ = codedInputStream.readBytes();
                                break;
                            case 34:
                                this.bitField0_ |= 8;
                                this.coverUrl_ = codedInputStream.readBytes();
                                break;
                            // Tag 40 is field 5 as a varint (5 × 8 + 0). The number is mapped
                            // through NotifyType.valueOf, which returns null for anything outside
                            // 0 to 4.
                            case 40:
                                int notifyTypeNumber = codedInputStream.readEnum();
                                NotifyType notifyType = NotifyType.valueOf(notifyTypeNumber);
                                if (notifyType != null) {
                                    this.bitField0_ |= 16;
                                    this.notifyType_ = notifyType;
                                    break;
                                }
                                // Unrecognised enum numbers are not dropped. With input 7 the
                                // presence bit stays clear and notifyType_ keeps UNDEFINED. The 7
                                // is stored as unknown varint field 5, so writeTo emits it again.
                                unknownFieldsBuilder.mergeVarintField(5, notifyTypeNumber);
                                break;
                            // Tag 48 is field 6 as a varint. It follows the same known-or-unknown
                            // split as the notify type, using SkipType numbers 0 to 3.
                            case 48:
                                int skipTypeNumber = codedInputStream.readEnum();
                                SkipType skipType = SkipType.valueOf(skipTypeNumber);
                                if (skipType != null) {
                                    this.bitField0_ |= 32;
                                    this.skipType_ = skipType;
                                    break;
                                }
                                unknownFieldsBuilder.mergeVarintField(6, skipTypeNumber);
                                break;
                            // Tag 58 is field 7 (7 × 8 + 2). Its bytes are kept as a ByteString
                            // with no text form.
                            case 58:
                                this.bitField0_ |= 64;
                                this.skipContent_ = codedInputStream.readBytes();
                                break;
                            // Tag 64 is field 8, a varint boolean. Tag 72 below is field 9, read
                            // as a signed 64-bit varint, and tag 80 is field 10, read as a 32-bit
                            // varint.
                            case 64:
                                this.bitField0_ |= 128;
                                this.showTime_ = codedInputStream.readBool();
                                break;
                            case 72:
                                this.bitField0_ |= 256;
                                this.delayTime_ = codedInputStream.readInt64();
                                break;
                            case 80:
                                this.bitField0_ |= 512;
                                this.networkShow_ = codedInputStream.readInt32();
                                break;
                            // Tag 90 is field 11 (11 × 8 + 2), length-delimited like the other
                            // text fields.
                            case 90:
                                this.bitField0_ |= 1024;
                                this.purePicUrl_ = codedInputStream.readBytes();
                                break;
                            // Any other tag goes to parseUnknownField, which stores it in the
                            // unknown-field builder. This includes a known field number that
                            // arrives with an unexpected wire type, because the switch matches
                            // whole tags. A false result, such as for an end-group tag, ends the
                            // loop.
                            default:
                                if (parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this partly filled object lets Builder.mergeFrom recover the
                        // fields read before the error.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Plain I/O failures are rewrapped so callers see one exception type,
                        // which still carries the partial message.
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    // Runs on every exit by exception. It assigns the final unknownFields field
                    // and freezes extensions, even for the partial message handed out with the
                    // exception.
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            // Normal completion path. It takes the same two steps as the error path, so both leave
            // the object in the same finished shape.
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        /**
         * Returns the shared instance with every field at its default and no presence bits.
         * Builder clear methods read their default values from it.
         */
        public static NotificationInfo getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor;
        }

        /**
         * Sets every field to its proto default: empty strings and bytes, zero numbers, false,
         * UNDEFINED for the notify type and UNKNOWN for the skip type. Presence bits are left
         * alone, so the fields still count as absent afterwards.
         */
        private void initFields() {
            this.title_ = "";
            this.content_ = "";
            this.iconUrl_ = "";
            this.coverUrl_ = "";
            this.notifyType_ = NotifyType.UNDEFINED;
            this.skipType_ = SkipType.UNKNOWN;
            this.skipContent_ = com.google.protobuf.ByteString.EMPTY;
            this.showTime_ = false;
            this.delayTime_ = 0L;
            this.networkShow_ = 0;
            this.purePicUrl_ = "";
        }

        /**
         * Returns a fresh builder with all fields at their defaults and no presence bits set.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Starts a builder preloaded, via mergeFrom, with the given message's present fields and
         * unknown fields.
         */
        public static Builder newBuilder(NotificationInfo notificationInfo) {
            return newBuilder().mergeFrom(notificationInfo);
        }

        /**
         * Reads a varint length prefix and then that many bytes as one message. AbstractParser
         * returns null instead of throwing if the stream is already at its end.
         */
        public static NotificationInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static NotificationInfo parseDelimitedFrom(InputStream inputStream,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistry);
        }

        /**
         * Each parseFrom variant throws InvalidProtocolBufferException when the bytes are
         * malformed. It also throws when title or content is missing, because AbstractParser
         * checks isInitialized after parsing.
         */
        public static NotificationInfo parseFrom(com.google.protobuf.ByteString byteString)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static NotificationInfo parseFrom(com.google.protobuf.ByteString byteString,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        /**
         * Reads from the current position of an existing coded stream, up to its end or its
         * current limit.
         */
        public static NotificationInfo parseFrom(com.google.protobuf.CodedInputStream codedInputStream)
                throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static NotificationInfo parseFrom(com.google.protobuf.CodedInputStream codedInputStream,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistry);
        }

        /**
         * Reads the InputStream until it ends, with no length prefix. Any bytes after the message
         * are parsed as more fields of the same message.
         */
        public static NotificationInfo parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static NotificationInfo parseFrom(InputStream inputStream,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistry);
        }

        /**
         * Parses a complete byte array as one message, with the same initialization check as the
         * other parseFrom variants.
         */
        public static NotificationInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NotificationInfo parseFrom(byte[] data,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public final void clearCoverUrl() {
            this.bitField0_ &= ~8;
            this.coverUrl_ = "";
            this.memoizedSerializedSize = -1;
        }

        public final void clearPurePicUrl() {
            this.bitField0_ &= ~1024;
            this.purePicUrl_ = "";
            this.memoizedSerializedSize = -1;
        }

        /**
         * Lazy decode: a parsed message holds the raw ByteString, so the first call decodes it as
         * UTF-8. The decoded String replaces the bytes only when the bytes are valid UTF-8.
         * Otherwise the bytes are kept, so getContentBytes and writeTo still return the exact
         * input, and each call decodes them again.
         */
        @Override
        public final String getContent() {
            Object obj = this.content_;
            if (obj instanceof String) {
                return (String) obj;
            }
            com.google.protobuf.ByteString byteString = (com.google.protobuf.ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.content_ = stringUtf8;
            }
            return stringUtf8;
        }

        /**
         * Inverse cache: a String value is encoded to UTF-8 once and the ByteString replaces it.
         * getSerializedSize and writeTo both call this, so the encoding happens once rather than
         * twice.
         */
        @Override
        public final com.google.protobuf.ByteString getContentBytes() {
            Object obj = this.content_;
            if (!(obj instanceof String)) {
                return (com.google.protobuf.ByteString) obj;
            }
            com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
            this.content_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Works the same way as getContent. For stored bytes 0x61 0x62, the first call returns
         * "ab" and caches it, and later calls return the cached String directly.
         */
        @Override
        public final String getCoverUrl() {
            Object obj = this.coverUrl_;
            if (obj instanceof String) {
                return (String) obj;
            }
            com.google.protobuf.ByteString byteString = (com.google.protobuf.ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.coverUrl_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public final com.google.protobuf.ByteString getCoverUrlBytes() {
            Object obj = this.coverUrl_;
            if (!(obj instanceof String)) {
                return (com.google.protobuf.ByteString) obj;
            }
            com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
            this.coverUrl_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public final NotificationInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Returns 0 when absent. Use hasDelayTime to tell an absent field from an explicit 0.
         */
        @Override
        public final long getDelayTime() {
            return this.delayTime_;
        }

        /**
         * Follows the getContent scheme. Invalid UTF-8 input comes back with replacement
         * characters in the String, while the original bytes stay stored.
         */
        @Override
        public final String getIconUrl() {
            Object obj = this.iconUrl_;
            if (obj instanceof String) {
                return (String) obj;
            }
            com.google.protobuf.ByteString byteString = (com.google.protobuf.ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.iconUrl_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public final com.google.protobuf.ByteString getIconUrlBytes() {
            Object obj = this.iconUrl_;
            if (!(obj instanceof String)) {
                return (com.google.protobuf.ByteString) obj;
            }
            com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
            this.iconUrl_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Returns 0 when absent. Use hasNetworkShow to tell an absent field from an explicit 0.
         */
        @Override
        public final int getNetworkShow() {
            return this.networkShow_;
        }

        /**
         * Not null on a parsed or built message. The field starts at UNDEFINED, and only known
         * constants are stored into it.
         */
        @Override
        public final NotifyType getNotifyType() {
            return this.notifyType_;
        }

        /**
         * Gives library code the same PARSER the static parse methods use.
         */
        @Override
        public final Parser<NotificationInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Same lazy decode as getContent: the String is cached only when the stored bytes are
         * valid UTF-8.
         */
        @Override
        public final String getPurePicUrl() {
            Object obj = this.purePicUrl_;
            if (obj instanceof String) {
                return (String) obj;
            }
            com.google.protobuf.ByteString byteString = (com.google.protobuf.ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.purePicUrl_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public final com.google.protobuf.ByteString getPurePicUrlBytes() {
            Object obj = this.purePicUrl_;
            if (!(obj instanceof String)) {
                return (com.google.protobuf.ByteString) obj;
            }
            com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
            this.purePicUrl_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Sums the encoded size of each present field plus the unknown fields, in the same order
         * writeTo uses. Example: with only title "ab" and content "c" present, field 1 costs 1 tag
         * byte + 1 length byte + 2 = 4 and field 2 costs 1 + 1 + 1 = 3, for a total of 7.
         */
        @Override
        public final int getSerializedSize() {
            // Any cached value other than -1 is returned at once. The clear methods on the message
            // reset this cache to -1, so the next call counts again.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getTitleBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getContentBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getIconUrlBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getCoverUrlBytes());
            }
            // Enum fields are sized by their wire number. A notifyType of BELL (2) costs 1 tag
            // byte + 1 varint byte = 2.
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeEnumSize(5, this.notifyType_.getNumber());
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeEnumSize(6, this.skipType_.getNumber());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeBytesSize(7, this.skipContent_);
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeBoolSize(8, this.showTime_);
            }
            // int64 values are plain varints. A negative delayTime such as -1 takes 10 varint
            // bytes plus the tag, 11 in total, while 300 takes 1 + 2 = 3.
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeInt64Size(9, this.delayTime_);
            }
            // networkShow is an int32, but a negative value is still sign-extended to a 10-byte
            // varint on the wire.
            if ((this.bitField0_ & 512) == 512) {
                size += CodedOutputStream.computeInt32Size(10, this.networkShow_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size += CodedOutputStream.computeBytesSize(11, getPurePicUrlBytes());
            }
            // Unknown fields kept from parsing count toward the total, matching what writeTo
            // appends at the end.
            size += getUnknownFields().getSerializedSize();
            // Cached so that writeTo and later callers reuse the total.
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final boolean getShowTime() {
            return this.showTime_;
        }

        @Override
        public final com.google.protobuf.ByteString getSkipContent() {
            return this.skipContent_;
        }

        @Override
        public final SkipType getSkipType() {
            return this.skipType_;
        }

        @Override
        public final String getTitle() {
            Object obj = this.title_;
            if (obj instanceof String) {
                return (String) obj;
            }
            com.google.protobuf.ByteString byteString = (com.google.protobuf.ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.title_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public final com.google.protobuf.ByteString getTitleBytes() {
            Object obj = this.title_;
            if (!(obj instanceof String)) {
                return (com.google.protobuf.ByteString) obj;
            }
            com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
            this.title_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Holds the unrecognised wire data from parsing, or the set the builder passed in. For the
         * default instance it is the library's empty set.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Presence test on bit 2. Like the other has-methods, it reads only bitField0_ and not the
         * value.
         */
        @Override
        public final boolean hasContent() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public final boolean hasCoverUrl() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public final boolean hasDelayTime() {
            return (this.bitField0_ & 256) == 256;
        }

        @Override
        public final boolean hasIconUrl() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public final boolean hasNetworkShow() {
            return (this.bitField0_ & 512) == 512;
        }

        @Override
        public final boolean hasNotifyType() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public final boolean hasPurePicUrl() {
            return (this.bitField0_ & 1024) == 1024;
        }

        @Override
        public final boolean hasShowTime() {
            return (this.bitField0_ & 128) == 128;
        }

        @Override
        public final boolean hasSkipContent() {
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public final boolean hasSkipType() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public final boolean hasTitle() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Binds the reflection accessors on first use. The class pair tells the table where to
         * find the getX and setX methods named after the strings listed in the outer static
         * initializer.
         */
        @Override
        protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(NotificationInfo.class, Builder.class);
        }

        /**
         * Required-field check: title and content must both have their presence bits. The answer
         * is computed once and cached. For example, a message with only title set stores 0, and
         * later calls return false without checking again.
         */
        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b != (byte) -1) {
                return b == (byte) 1;
            } else {
                if (!hasTitle()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                } else if (!hasContent()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                } else {
                    this.memoizedIsInitialized = (byte) 1;
                    return true;
                }
            }
        }

        /**
         * A builder obtained this way starts empty. Use toBuilder to start from this message's
         * values.
         */
        @Override
        public final Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder tied to a parent, so its edits notify that parent through onChanged.
         */
        @Override
        protected final Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        /**
         * Copies the present fields and unknown fields into a new builder. Later builder edits
         * produce new messages through buildPartial and leave this one as it is.
         */
        public final Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Java serialization hook that hands back GeneratedMessage's replacement object.
         */
        @Override
        protected final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Writes the present fields in field-number order, 1 through 11, then the unknown fields.
         * Parsing accepts any order, but this fixed order keeps the output the same for the same
         * field values.
         */
        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Fills the size cache before writing; the return value itself is not needed here.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeBytes(1, getTitleBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBytes(2, getContentBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.writeBytes(3, getIconUrlBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                codedOutputStream.writeBytes(4, getCoverUrlBytes());
            }
            // Writes the enum's wire number, not its Java ordinal.
            if ((this.bitField0_ & 16) == 16) {
                codedOutputStream.writeEnum(5, this.notifyType_.getNumber());
            }
            if ((this.bitField0_ & 32) == 32) {
                codedOutputStream.writeEnum(6, this.skipType_.getNumber());
            }
            if ((this.bitField0_ & 64) == 64) {
                codedOutputStream.writeBytes(7, this.skipContent_);
            }
            if ((this.bitField0_ & 128) == 128) {
                codedOutputStream.writeBool(8, this.showTime_);
            }
            if ((this.bitField0_ & 256) == 256) {
                codedOutputStream.writeInt64(9, this.delayTime_);
            }
            if ((this.bitField0_ & 512) == 512) {
                codedOutputStream.writeInt32(10, this.networkShow_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                codedOutputStream.writeBytes(11, getPurePicUrlBytes());
            }
            // Unknown fields go last. An unrecognised notify type stored during parsing therefore
            // reappears after purePicUrl rather than in its original position.
            getUnknownFields().writeTo(codedOutputStream);
        }

        static {
            // Runs after all the static fields above are set, giving the default instance its
            // proto defaults. Until this runs, its fields are null.
            defaultInstance.initFields();
        }

        /**
         * Notify type values. Each constant carries its position in the enum descriptor (index)
         * and its wire number (value), and here the two are equal.
         */
        public enum NotifyType implements ProtocolMessageEnum {
            UNDEFINED(0, 0),
            NOTHING(1, 1),
            BELL(2, 2),
            SHAKE(3, 3),
            BOTH(4, 4);

            public static final int BELL_VALUE = 2;
            public static final int BOTH_VALUE = 4;
            public static final int NOTHING_VALUE = 1;
            public static final int SHAKE_VALUE = 3;
            public static final int UNDEFINED_VALUE = 0;
            /**
             * Number-to-constant lookup for library code that works with enum wire numbers. It
             * defers to valueOf(int), so it yields null for unknown numbers.
             */
            private static Internal.EnumLiteMap<NotifyType> internalValueMap = new Internal.EnumLiteMap<NotifyType>() {
                @Override
                public NotifyType findValueByNumber(int number) {
                    return NotifyType.valueOf(number);
                }
            };
            /**
             * Constants in declaration order. valueOf(EnumValueDescriptor) indexes this array by
             * descriptor position, so the declaration order must match the descriptor's value
             * order.
             */
            private static final NotifyType[] VALUES = values();
            private final int index;
            private final int value;

            NotifyType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Maps a wire number to a constant and returns null rather than throwing for an
             * unknown number. The parsing constructor relies on that null to route the value into
             * unknown fields.
             */
            public static NotifyType valueOf(int number) {
                switch (number) {
                    case 0:
                        return UNDEFINED;
                    case 1:
                        return NOTHING;
                    case 2:
                        return BELL;
                    case 3:
                        return SHAKE;
                    case 4:
                        return BOTH;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<NotifyType> internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Takes the first enum declared in NotificationInfo's descriptor; SkipType uses
             * position 1. Both lookups break if the descriptor's enum order changes.
             */
            public static final Descriptors.EnumDescriptor getDescriptor() {
                return (Descriptors.EnumDescriptor) NotificationInfo.getDescriptor().getEnumTypes().get(0);
            }

            /**
             * Reflection path from a value descriptor to a constant. A value descriptor from
             * another enum type is rejected with IllegalArgumentException instead of returning a
             * wrong constant.
             */
            public static NotifyType valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
                if (enumValueDescriptor.getType() == getDescriptor()) {
                    return VALUES[enumValueDescriptor.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            /**
             * Looks up this constant's value descriptor by index, so the outer file descriptor
             * must already be built.
             */
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
            }
        }

        /**
         * Skip type values 0 to 3, laid out like NotifyType with equal index and wire number.
         */
        public enum SkipType implements ProtocolMessageEnum {
            UNKNOWN(0, 0),
            OPENAPP(1, 1),
            OPENURL(2, 2),
            CUSTOM(3, 3);

            public static final int CUSTOM_VALUE = 3;
            public static final int OPENAPP_VALUE = 1;
            public static final int OPENURL_VALUE = 2;
            public static final int UNKNOWN_VALUE = 0;
            private static Internal.EnumLiteMap<SkipType> internalValueMap = new Internal.EnumLiteMap<SkipType>() {
                @Override
                public SkipType findValueByNumber(int number) {
                    return SkipType.valueOf(number);
                }
            };
            private static final SkipType[] VALUES = values();
            private final int index;
            private final int value;

            SkipType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Returns null for numbers below 0 or above 3. For example, 9 gives null, and the
             * parser keeps 9 as unknown field 6.
             */
            public static SkipType valueOf(int number) {
                switch (number) {
                    case 0:
                        return UNKNOWN;
                    case 1:
                        return OPENAPP;
                    case 2:
                        return OPENURL;
                    case 3:
                        return CUSTOM;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<SkipType> internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Takes the second enum declared in NotificationInfo's descriptor.
             */
            public static final Descriptors.EnumDescriptor getDescriptor() {
                return (Descriptors.EnumDescriptor) NotificationInfo.getDescriptor().getEnumTypes().get(1);
            }

            public static SkipType valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
                if (enumValueDescriptor.getType() == getDescriptor()) {
                    return VALUES[enumValueDescriptor.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
            }
        }

        /**
         * Mutable builder that holds its own copies of the fields and presence bits. Setters set
         * the bit and call onChanged. build checks the required fields, while buildPartial copies
         * everything into a new message without checking.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements NotificationInfoOrBuilder {
            /**
             * Uses the same bit layout as the message's bitField0_, from 1 for title to 1024 for
             * purePicUrl. buildPartial carries it across bit by bit.
             */
            private int bitField0_;
            /**
             * These initial values match initFields on the message, so an untouched builder's
             * fields read the same as the default instance's.
             */
            private Object content_ = "";
            private Object coverUrl_ = "";
            private long delayTime_;
            private Object iconUrl_ = "";
            private int networkShow_;
            private NotifyType notifyType_ = NotifyType.UNDEFINED;
            private Object purePicUrl_ = "";
            private boolean showTime_;
            private com.google.protobuf.ByteString skipContent_ = com.google.protobuf.ByteString.EMPTY;
            private SkipType skipType_ = SkipType.UNKNOWN;
            private Object title_ = "";

            /**
             * Resets every field to its default and clears its presence bit, after the base class
             * clears the unknown fields. Each mask is the bit's complement; for example, -2 is ~1
             * and removes title.
             */
            @Override
            public final Builder clear() {
                super.clear();
                this.title_ = "";
                this.bitField0_ &= -2;
                this.content_ = "";
                this.bitField0_ &= -3;
                this.iconUrl_ = "";
                this.bitField0_ &= -5;
                this.coverUrl_ = "";
                // -9 is ~8 and removes coverUrl. The pattern continues up to -1025 = ~1024 for
                // purePicUrl.
                this.bitField0_ &= -9;
                this.notifyType_ = NotifyType.UNDEFINED;
                this.bitField0_ &= -17;
                this.skipType_ = SkipType.UNKNOWN;
                this.bitField0_ &= -33;
                this.skipContent_ = com.google.protobuf.ByteString.EMPTY;
                this.bitField0_ &= -65;
                this.showTime_ = false;
                this.bitField0_ &= -129;
                this.delayTime_ = 0L;
                this.bitField0_ &= -257;
                this.networkShow_ = 0;
                this.bitField0_ &= -513;
                this.purePicUrl_ = "";
                this.bitField0_ &= -1025;
                return this;
            }

            /**
             * Copies by building a partial message and merging it into a fresh builder. Only
             * present fields and unknown fields carry over, and unset fields in the copy stay at
             * their defaults.
             */
            @Override
            public final Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public final NotificationInfo getDefaultInstanceForType() {
                return NotificationInfo.getDefaultInstance();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor;
            }

            @Override
            protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return MqttPublishPayload.internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(NotificationInfo.class, Builder.class);
            }

            /**
             * Same required-field rule as the message, with title and content present. It is
             * recomputed on each call because the builder can change.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasTitle()) {
                    return false;
                }
                if (hasContent()) {
                    return true;
                }
                return false;
            }

            @Override
            public final boolean hasTitle() {
                return (this.bitField0_ & 1) == 1;
            }

            /**
             * Decodes a ByteString held from mergeFrom or setTitleBytes and keeps the resulting
             * String in its place.
             */
            @Override
            public final String getTitle() {
                Object obj = this.title_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((com.google.protobuf.ByteString) obj).toStringUtf8();
                this.title_ = stringUtf8;
                return stringUtf8;
            }

            /**
             * Null is rejected with NullPointerException before anything changes. An empty string
             * is accepted and marks title as present.
             */
            public final Builder setTitle(String title) {
                if (title != null) {
                    this.bitField0_ |= 1;
                    this.title_ = title;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final com.google.protobuf.ByteString getTitleBytes() {
                Object obj = this.title_;
                if (!(obj instanceof String)) {
                    return (com.google.protobuf.ByteString) obj;
                }
                com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                this.title_ = copyFromUtf8;
                return copyFromUtf8;
            }

            /**
             * Stores the bytes as given. getTitle decodes them later, and getTitleBytes returns
             * them unchanged.
             */
            public final Builder setTitleBytes(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 1;
                    this.title_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasContent() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public final String getContent() {
                Object obj = this.content_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((com.google.protobuf.ByteString) obj).toStringUtf8();
                this.content_ = stringUtf8;
                return stringUtf8;
            }

            /**
             * Same contract as setTitle, for bit 2. Because content is required, a builder needs
             * both this and setTitle before build succeeds.
             */
            public final Builder setContent(String content) {
                if (content != null) {
                    this.bitField0_ |= 2;
                    this.content_ = content;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final com.google.protobuf.ByteString getContentBytes() {
                Object obj = this.content_;
                if (!(obj instanceof String)) {
                    return (com.google.protobuf.ByteString) obj;
                }
                com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                this.content_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public final Builder setContentBytes(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 2;
                    this.content_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasIconUrl() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public final String getIconUrl() {
                Object obj = this.iconUrl_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((com.google.protobuf.ByteString) obj).toStringUtf8();
                this.iconUrl_ = stringUtf8;
                return stringUtf8;
            }

            /**
             * Rejects null. Stores the String, which is encoded only when sized or written.
             */
            public final Builder setIconUrl(String iconUrl) {
                if (iconUrl != null) {
                    this.bitField0_ |= 4;
                    this.iconUrl_ = iconUrl;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final com.google.protobuf.ByteString getIconUrlBytes() {
                Object obj = this.iconUrl_;
                if (!(obj instanceof String)) {
                    return (com.google.protobuf.ByteString) obj;
                }
                com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                this.iconUrl_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public final Builder setIconUrlBytes(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 4;
                    this.iconUrl_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasCoverUrl() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public final String getCoverUrl() {
                Object obj = this.coverUrl_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((com.google.protobuf.ByteString) obj).toStringUtf8();
                this.coverUrl_ = stringUtf8;
                return stringUtf8;
            }

            public final Builder setCoverUrl(String coverUrl) {
                if (coverUrl != null) {
                    this.bitField0_ |= 8;
                    this.coverUrl_ = coverUrl;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final com.google.protobuf.ByteString getCoverUrlBytes() {
                Object obj = this.coverUrl_;
                if (!(obj instanceof String)) {
                    return (com.google.protobuf.ByteString) obj;
                }
                com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                this.coverUrl_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public final Builder setCoverUrlBytes(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 8;
                    this.coverUrl_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasNotifyType() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public final NotifyType getNotifyType() {
                return this.notifyType_;
            }

            /**
             * Rejects null. Any constant, including UNDEFINED, marks the field present and is
             * written on serialization.
             */
            public final Builder setNotifyType(NotifyType notifyType) {
                if (notifyType != null) {
                    this.bitField0_ |= 16;
                    this.notifyType_ = notifyType;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasSkipType() {
                return (this.bitField0_ & 32) == 32;
            }

            @Override
            public final SkipType getSkipType() {
                return this.skipType_;
            }

            public final Builder setSkipType(SkipType skipType) {
                if (skipType != null) {
                    this.bitField0_ |= 32;
                    this.skipType_ = skipType;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasSkipContent() {
                return (this.bitField0_ & 64) == 64;
            }

            @Override
            public final com.google.protobuf.ByteString getSkipContent() {
                return this.skipContent_;
            }

            /**
             * Raw bytes field with no String form. An empty ByteString still marks it as present.
             */
            public final Builder setSkipContent(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 64;
                    this.skipContent_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasShowTime() {
                return (this.bitField0_ & 128) == 128;
            }

            @Override
            public final boolean getShowTime() {
                return this.showTime_;
            }

            /**
             * Setting false still marks the field present, so writeTo emits field 8 with value 0.
             * This differs from never setting it, where nothing is written.
             */
            public final Builder setShowTime(boolean showTime) {
                this.bitField0_ |= 128;
                this.showTime_ = showTime;
                onChanged();
                return this;
            }

            @Override
            public final boolean hasDelayTime() {
                return (this.bitField0_ & 256) == 256;
            }

            @Override
            public final long getDelayTime() {
                return this.delayTime_;
            }

            /**
             * Accepts any long. Negative values encode as 10-byte varints.
             */
            public final Builder setDelayTime(long delayTime) {
                this.bitField0_ |= 256;
                this.delayTime_ = delayTime;
                onChanged();
                return this;
            }

            @Override
            public final boolean hasNetworkShow() {
                return (this.bitField0_ & 512) == 512;
            }

            @Override
            public final int getNetworkShow() {
                return this.networkShow_;
            }

            /**
             * Sets presence even for 0, so the value is then written.
             */
            public final Builder setNetworkShow(int networkShow) {
                this.bitField0_ |= 512;
                this.networkShow_ = networkShow;
                onChanged();
                return this;
            }

            @Override
            public final boolean hasPurePicUrl() {
                return (this.bitField0_ & 1024) == 1024;
            }

            @Override
            public final String getPurePicUrl() {
                Object obj = this.purePicUrl_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((com.google.protobuf.ByteString) obj).toStringUtf8();
                this.purePicUrl_ = stringUtf8;
                return stringUtf8;
            }

            public final Builder setPurePicUrl(String purePicUrl) {
                if (purePicUrl != null) {
                    this.bitField0_ |= 1024;
                    this.purePicUrl_ = purePicUrl;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final com.google.protobuf.ByteString getPurePicUrlBytes() {
                Object obj = this.purePicUrl_;
                if (!(obj instanceof String)) {
                    return (com.google.protobuf.ByteString) obj;
                }
                com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                this.purePicUrl_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public final Builder setPurePicUrlBytes(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 1024;
                    this.purePicUrl_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Parent-aware builder; onChanged reports its edits to the parent.
             */
            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (NotificationInfo.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Only route to a new builder from outside code, reached through newBuilder.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Clears the bit and restores the default taken from the default instance, which is
             * the empty string.
             */
            public final Builder clearTitle() {
                this.bitField0_ &= -2;
                this.title_ = NotificationInfo.getDefaultInstance().getTitle();
                onChanged();
                return this;
            }

            public final Builder clearContent() {
                this.bitField0_ &= -3;
                this.content_ = NotificationInfo.getDefaultInstance().getContent();
                onChanged();
                return this;
            }

            public final Builder clearIconUrl() {
                this.bitField0_ &= -5;
                this.iconUrl_ = NotificationInfo.getDefaultInstance().getIconUrl();
                onChanged();
                return this;
            }

            public final Builder clearCoverUrl() {
                this.bitField0_ &= -9;
                this.coverUrl_ = NotificationInfo.getDefaultInstance().getCoverUrl();
                onChanged();
                return this;
            }

            /**
             * Enum clears restore UNDEFINED directly rather than reading the default instance.
             */
            public final Builder clearNotifyType() {
                this.bitField0_ &= -17;
                this.notifyType_ = NotifyType.UNDEFINED;
                onChanged();
                return this;
            }

            public final Builder clearSkipType() {
                this.bitField0_ &= -33;
                this.skipType_ = SkipType.UNKNOWN;
                onChanged();
                return this;
            }

            /**
             * Restores the empty ByteString from the default instance and marks the field absent.
             */
            public final Builder clearSkipContent() {
                this.bitField0_ &= -65;
                this.skipContent_ = NotificationInfo.getDefaultInstance().getSkipContent();
                onChanged();
                return this;
            }

            public final Builder clearShowTime() {
                this.bitField0_ &= -129;
                this.showTime_ = false;
                onChanged();
                return this;
            }

            public final Builder clearDelayTime() {
                this.bitField0_ &= -257;
                this.delayTime_ = 0L;
                onChanged();
                return this;
            }

            public final Builder clearNetworkShow() {
                this.bitField0_ &= -513;
                this.networkShow_ = 0;
                onChanged();
                return this;
            }

            public final Builder clearPurePicUrl() {
                this.bitField0_ &= -1025;
                this.purePicUrl_ = NotificationInfo.getDefaultInstance().getPurePicUrl();
                onChanged();
                return this;
            }

            /**
             * Calls buildPartial, then throws an UninitializedMessageException naming the missing
             * fields if title or content lacks its bit. buildPartial has already run at that
             * point, so onBuilt is called either way.
             */
            @Override
            public final NotificationInfo build() {
                NotificationInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Copies every field value regardless of presence, then rebuilds the bitmask from the
             * builder's bits. Example: builder bits 5 (title and iconUrl) give toBitField0 1 after
             * the title check and 5 after the iconUrl check. Content's empty default is copied but
             * stays absent.
             */
            @Override
            public final NotificationInfo buildPartial() {
                NotificationInfo notificationInfo = new NotificationInfo(this);
                int fromBitField0 = this.bitField0_;
                // Starts at 1 and drops to 0 when title is absent, which copies the title bit
                // without an OR.
                int toBitField0 = 1;
                if ((fromBitField0 & 1) != 1) {
                    toBitField0 = 0;
                }
                notificationInfo.title_ = this.title_;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                notificationInfo.content_ = this.content_;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                notificationInfo.iconUrl_ = this.iconUrl_;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                notificationInfo.coverUrl_ = this.coverUrl_;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }
                notificationInfo.notifyType_ = this.notifyType_;
                if ((fromBitField0 & 32) == 32) {
                    toBitField0 |= 32;
                }
                notificationInfo.skipType_ = this.skipType_;
                if ((fromBitField0 & 64) == 64) {
                    toBitField0 |= 64;
                }
                notificationInfo.skipContent_ = this.skipContent_;
                if ((fromBitField0 & 128) == 128) {
                    toBitField0 |= 128;
                }
                notificationInfo.showTime_ = this.showTime_;
                if ((fromBitField0 & 256) == 256) {
                    toBitField0 |= 256;
                }
                notificationInfo.delayTime_ = this.delayTime_;
                if ((fromBitField0 & 512) == 512) {
                    toBitField0 |= 512;
                }
                notificationInfo.networkShow_ = this.networkShow_;
                if ((fromBitField0 & 1024) == 1024) {
                    toBitField0 |= 1024;
                }
                notificationInfo.purePicUrl_ = this.purePicUrl_;
                // The bitmask is assigned once, after every value is in place.
                notificationInfo.bitField0_ = toBitField0;
                // Tells the base builder that a message was built from its current state.
                onBuilt();
                return notificationInfo;
            }

            /**
             * Fast path for another NotificationInfo. Other message types go through
             * GeneratedMessage.Builder's reflective merge, which rejects messages of a different
             * type.
             */
            @Override
            public final Builder mergeFrom(Message message) {
                if (message instanceof NotificationInfo) {
                    return mergeFrom((NotificationInfo) message);
                }
                super.mergeFrom(message);
                return this;
            }

            /**
             * Overlays the source's present fields. A present field replaces the builder's value,
             * an absent one leaves it alone, and unknown fields are merged in.
             */
            public final Builder mergeFrom(NotificationInfo notificationInfo) {
                // The default instance has no present or unknown fields, so merging it would
                // change nothing. The identity check skips the work.
                if (notificationInfo == NotificationInfo.getDefaultInstance()) {
                    return this;
                }
                if (notificationInfo.hasTitle()) {
                    this.bitField0_ |= 1;
                    // Copies the stored object as it is, String or ByteString, so no decoding or
                    // encoding happens during the merge.
                    this.title_ = notificationInfo.title_;
                    onChanged();
                }
                if (notificationInfo.hasContent()) {
                    this.bitField0_ |= 2;
                    this.content_ = notificationInfo.content_;
                    onChanged();
                }
                if (notificationInfo.hasIconUrl()) {
                    this.bitField0_ |= 4;
                    this.iconUrl_ = notificationInfo.iconUrl_;
                    onChanged();
                }
                if (notificationInfo.hasCoverUrl()) {
                    this.bitField0_ |= 8;
                    this.coverUrl_ = notificationInfo.coverUrl_;
                    onChanged();
                }
                if (notificationInfo.hasNotifyType()) {
                    // Non-text fields go through their setters, which also set the bit and call
                    // onChanged.
                    setNotifyType(notificationInfo.getNotifyType());
                }
                if (notificationInfo.hasSkipType()) {
                    setSkipType(notificationInfo.getSkipType());
                }
                if (notificationInfo.hasSkipContent()) {
                    setSkipContent(notificationInfo.getSkipContent());
                }
                if (notificationInfo.hasShowTime()) {
                    setShowTime(notificationInfo.getShowTime());
                }
                if (notificationInfo.hasDelayTime()) {
                    setDelayTime(notificationInfo.getDelayTime());
                }
                if (notificationInfo.hasNetworkShow()) {
                    setNetworkShow(notificationInfo.getNetworkShow());
                }
                if (notificationInfo.hasPurePicUrl()) {
                    this.bitField0_ |= 1024;
                    this.purePicUrl_ = notificationInfo.purePicUrl_;
                    onChanged();
                }
                // Unknown fields from both sides are combined, not replaced.
                mergeUnknownFields(notificationInfo.getUnknownFields());
                return this;
            }

            /**
             * Parses a whole message from the stream and merges it into this builder. The merge
             * runs in finally, so fields read before a parse error are merged before the exception
             * propagates.
             */
            @Override
            public final Builder mergeFrom(com.google.protobuf.CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                NotificationInfo notificationInfo = null;
                try {
                    notificationInfo = NotificationInfo.PARSER.parsePartialFrom(codedInputStream, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keep whatever was parsed before the failure.
                    notificationInfo = (NotificationInfo) e.getUnfinishedMessage();
                    // Rethrown once the finally block has merged the partial result.
                    throw e;
                } finally {
                    // The message is null only when parsing threw something other than
                    // InvalidProtocolBufferException, since only that exception carries a partial
                    // message here.
                    if (notificationInfo != null) {
                        mergeFrom(notificationInfo);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Read view for CustomInfo: an int code and raw bytes content, each with a presence test.
     */
    public interface CustomInfoOrBuilder extends MessageOrBuilder {
        boolean hasCode();

        int getCode();

        boolean hasContent();

        com.google.protobuf.ByteString getContent();
    }

    /**
     * Two-field message with an int32 code (field 1), which isInitialized requires, and bytes
     * content (field 2). Its structure mirrors NotificationInfo with fewer fields.
     */
    public static final class CustomInfo extends GeneratedMessage implements CustomInfoOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int CONTENT_FIELD_NUMBER = 2;
        private static final CustomInfo defaultInstance = new CustomInfo(true);
        public static final Parser<CustomInfo> PARSER = new AbstractParser<CustomInfo>() {
            @Override
            public CustomInfo parsePartialFrom(com.google.protobuf.CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new CustomInfo(codedInputStream, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        /**
         * Bit 1 marks code as present and bit 2 marks content as present.
         */
        private int bitField0_;
        private int code_;
        /**
         * Held only as a ByteString. Unlike NotificationInfo's content, this field has no String
         * form, so no lazy conversion applies.
         */
        private com.google.protobuf.ByteString content_;
        private int memoizedSerializedSize;
        private byte memoizedIsInitialized;
        private final UnknownFieldSet unknownFields;

        /**
         * Used by Builder.buildPartial, which then assigns code, content and the bitmask.
         */
        private CustomInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private CustomInfo(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Same parse loop as NotificationInfo, with two known tags; other tags go to the unknown
         * fields.
         */
        private CustomInfo(com.google.protobuf.CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint (1 × 8 + 0), read as int32. A negative
                            // code arrives as a 10-byte varint and is cut back to 32 bits.
                            case 8:
                                this.bitField0_ |= 1;
                                this.code_ = codedInputStream.readInt32();
                                break;
                            // Tag 18 is field 2, length-delimited (2 × 8 + 2).
                            case 18:
                                this.bitField0_ |= 2;
                                this.content_ = codedInputStream.readBytes();
                                break;
                            default:
                                if (parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Hands the partly filled CustomInfo to whoever catches the exception.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    // Assigns the final unknownFields field before rethrowing, so the partial
                    // message is complete in shape.
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        public static CustomInfo getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_descriptor;
        }

        /**
         * Defaults are code 0 and empty bytes; presence bits are untouched.
         */
        private void initFields() {
            this.code_ = 0;
            this.content_ = com.google.protobuf.ByteString.EMPTY;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(CustomInfo customInfo) {
            return newBuilder().mergeFrom(customInfo);
        }

        /**
         * Length-prefixed read that returns null at end of stream, like the NotificationInfo
         * variant.
         */
        public static CustomInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static CustomInfo parseDelimitedFrom(InputStream inputStream,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistry);
        }

        /**
         * Throws if code is absent, since the parser checks isInitialized after reading.
         */
        public static CustomInfo parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static CustomInfo parseFrom(com.google.protobuf.ByteString byteString,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        public static CustomInfo parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static CustomInfo parseFrom(com.google.protobuf.CodedInputStream codedInputStream,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistry);
        }

        public static CustomInfo parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static CustomInfo parseFrom(InputStream inputStream,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistry);
        }

        public static CustomInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CustomInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Returns 0 when absent. hasCode tells an explicit 0 apart from an absent field.
         */
        @Override
        public final int getCode() {
            return this.code_;
        }

        @Override
        public final com.google.protobuf.ByteString getContent() {
            return this.content_;
        }

        @Override
        public final CustomInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Parser<CustomInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Example: code 5 and 3 bytes of content give 1 + 1 = 2 for field 1 and 1 + 1 + 3 = 5 for
         * field 2, a total of 7 plus any unknown fields.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, this.content_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean hasCode() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public final boolean hasContent() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(CustomInfo.class, Builder.class);
        }

        /**
         * Only code is required, and content may be absent. The result is cached in
         * memoizedIsInitialized.
         */
        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b != (byte) -1) {
                return b == (byte) 1;
            } else {
                if (hasCode()) {
                    this.memoizedIsInitialized = (byte) 1;
                    return true;
                }
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }

        @Override
        public final Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected final Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public final Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Writes code, then content, then the unknown fields, matching the size computation.
         */
        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeInt32(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBytes(2, this.content_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        static {
            defaultInstance.initFields();
        }

        /**
         * Builder for CustomInfo that follows the same setter, clear and merge conventions as
         * NotificationInfo.Builder.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements CustomInfoOrBuilder {
            private int bitField0_;
            private int code_;
            private com.google.protobuf.ByteString content_ = com.google.protobuf.ByteString.EMPTY;

            /**
             * -2 clears the code bit and -3 clears the content bit.
             */
            @Override
            public final Builder clear() {
                super.clear();
                this.code_ = 0;
                this.bitField0_ &= -2;
                this.content_ = com.google.protobuf.ByteString.EMPTY;
                this.bitField0_ &= -3;
                return this;
            }

            @Override
            public final Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public final CustomInfo getDefaultInstanceForType() {
                return CustomInfo.getDefaultInstance();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_descriptor;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_descriptor;
            }

            @Override
            protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return MqttPublishPayload.internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(CustomInfo.class, Builder.class);
            }

            /**
             * Valid once setCode has been called, whatever the value.
             */
            @Override
            public final boolean isInitialized() {
                return hasCode();
            }

            @Override
            public final boolean hasCode() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public final int getCode() {
                return this.code_;
            }

            /**
             * Any int, including 0, sets presence and so satisfies isInitialized.
             */
            public final Builder setCode(int code) {
                this.bitField0_ |= 1;
                this.code_ = code;
                onChanged();
                return this;
            }

            @Override
            public final boolean hasContent() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public final com.google.protobuf.ByteString getContent() {
                return this.content_;
            }

            /**
             * Null is rejected. The ByteString is stored by reference; since ByteString is
             * immutable, later changes by the caller cannot reach it.
             */
            public final Builder setContent(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 2;
                    this.content_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (CustomInfo.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            public final Builder clearCode() {
                this.bitField0_ &= -2;
                this.code_ = 0;
                onChanged();
                return this;
            }

            /**
             * Restores EMPTY from the default instance.
             */
            public final Builder clearContent() {
                this.bitField0_ &= -3;
                this.content_ = CustomInfo.getDefaultInstance().getContent();
                onChanged();
                return this;
            }

            /**
             * Throws an UninitializedMessageException when code was never set.
             */
            @Override
            public final CustomInfo build() {
                CustomInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Example: with only content set (bit 2), toBitField0 is 0 after the code check, then
             * 2. Code's 0 is copied but stays absent.
             */
            @Override
            public final CustomInfo buildPartial() {
                int toBitField0 = 1;
                CustomInfo customInfo = new CustomInfo(this);
                int fromBitField0 = this.bitField0_;
                if ((fromBitField0 & 1) != 1) {
                    toBitField0 = 0;
                }
                customInfo.code_ = this.code_;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                customInfo.content_ = this.content_;
                customInfo.bitField0_ = toBitField0;
                onBuilt();
                return customInfo;
            }

            @Override
            public final Builder mergeFrom(Message message) {
                if (message instanceof CustomInfo) {
                    return mergeFrom((CustomInfo) message);
                }
                super.mergeFrom(message);
                return this;
            }

            /**
             * Overwrites code and content only where the source has them, then merges the unknown
             * fields.
             */
            public final Builder mergeFrom(CustomInfo customInfo) {
                if (customInfo == CustomInfo.getDefaultInstance()) {
                    return this;
                }
                if (customInfo.hasCode()) {
                    setCode(customInfo.getCode());
                }
                if (customInfo.hasContent()) {
                    setContent(customInfo.getContent());
                }
                mergeUnknownFields(customInfo.getUnknownFields());
                return this;
            }

            /**
             * Stream merge with partial recovery. Fields parsed before an
             * InvalidProtocolBufferException are merged in finally, then the exception propagates.
             */
            @Override
            public final Builder mergeFrom(com.google.protobuf.CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                CustomInfo customInfo = null;
                try {
                    customInfo = CustomInfo.PARSER.parsePartialFrom(codedInputStream, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keep whatever was parsed before the failure.
                    customInfo = (CustomInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (customInfo != null) {
                        mergeFrom(customInfo);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Read view for MessageInfo: message and target type enums, raw push bytes, a timeout, text
     * fields with byte views, and an app id.
     */
    public interface MessageInfoOrBuilder extends MessageOrBuilder {
        boolean hasMessageType();

        MessageInfo.MessageType getMessageType();

        boolean hasPushMessage();

        com.google.protobuf.ByteString getPushMessage();

        boolean hasTimeOut();

        long getTimeOut();

        boolean hasAppVersion();

        String getAppVersion();

        com.google.protobuf.ByteString getAppVersionBytes();

        boolean hasSdkVersion();

        String getSdkVersion();

        com.google.protobuf.ByteString getSdkVersionBytes();

        boolean hasSignature();

        String getSignature();

        com.google.protobuf.ByteString getSignatureBytes();

        boolean hasTargetType();

        MessageInfo.TargetType getTargetType();

        boolean hasTargetContent();

        String getTargetContent();

        com.google.protobuf.ByteString getTargetContentBytes();

        boolean hasAppId();

        int getAppId();
    }

    /**
     * Message with nine fields, of which messageType, pushMessage and timeOut are required by
     * isInitialized. pushMessage is opaque bytes that this class stores and writes without looking
     * inside.
     */
    public static final class MessageInfo extends GeneratedMessage implements MessageInfoOrBuilder {
        public static final int APPID_FIELD_NUMBER = 9;
        public static final int APPVERSION_FIELD_NUMBER = 4;
        private static final MessageInfo defaultInstance = new MessageInfo(true);
        public static final int MESSAGETYPE_FIELD_NUMBER = 1;
        public static final Parser<MessageInfo> PARSER = new AbstractParser<MessageInfo>() {
            @Override
            public MessageInfo parsePartialFrom(com.google.protobuf.CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MessageInfo(codedInputStream, extensionRegistry);
            }
        };
        public static final int PUSHMESSAGE_FIELD_NUMBER = 2;
        public static final int SDKVERSION_FIELD_NUMBER = 5;
        public static final int SIGNATURE_FIELD_NUMBER = 6;
        public static final int TARGETCONTENT_FIELD_NUMBER = 8;
        public static final int TARGETTYPE_FIELD_NUMBER = 7;
        public static final int TIMEOUT_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private int appId_;
        private Object appVersion_;
        /**
         * Bits: 1 messageType, 2 pushMessage, 4 timeOut, 8 appVersion, 16 sdkVersion, 32
         * signature, 64 targetType, 128 targetContent, 256 appId.
         */
        private int bitField0_;
        private int memoizedSerializedSize;
        private byte memoizedIsInitialized;
        private MessageType messageType_;
        /**
         * Kept only as a ByteString, with no String form.
         */
        private com.google.protobuf.ByteString pushMessage_;
        private Object sdkVersion_;
        private Object signature_;
        private Object targetContent_;
        private TargetType targetType_;
        private long timeOut_;
        private final UnknownFieldSet unknownFields;

        /**
         * Used by Builder.buildPartial, which then copies all nine values and the bitmask.
         */
        private MessageInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private MessageInfo(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Parse loop for the nine known tags. Unknown enum numbers for messageType and targetType
         * go to the unknown fields, as in NotificationInfo.
         */
        private MessageInfo(com.google.protobuf.CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = (byte) -1;
            this.memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint; MessageType.valueOf accepts 0 to 3.
                            case 8:
                                int messageTypeNumber = codedInputStream.readEnum();
                                MessageType messageType = MessageType.valueOf(messageTypeNumber);
                                if (messageType != null) {
                                    this.bitField0_ |= 1;
                                    this.messageType_ = messageType;
                                    break;
                                }
                                // An unknown message type such as 5 leaves hasMessageType false.
                                // isInitialized then fails and a non-partial parseFrom throws,
                                // even though 5 is kept as unknown field 1.
                                unknownFieldsBuilder.mergeVarintField(1, messageTypeNumber);
                                break;
                            case 18:
                                this.bitField0_ |= 2;
                                this.pushMessage_ = codedInputStream.readBytes();
                                break;
                            // Tag 24 is field 3 as a varint (3 × 8 + 0), read as int64.
                            case 24:
                                this.bitField0_ |= 4;
                                this.timeOut_ = codedInputStream.readInt64();
                                break;
                            case 34:
                                this.bitField0_ |= 8;
                                this.appVersion_ = codedInputStream.readBytes();
                                break;
                            // Tag 42 is field 5 (5 × 8 + 2). Tags 34 and 50 around it are fields 4
                            // and 6, all length-delimited text held as raw bytes.
                            case 42:
                                this.bitField0_ |= 16;
                                this.sdkVersion_ = codedInputStream.readBytes();
                                break;
                            case 50:
                                this.bitField0_ |= 32;
                                this.signature_ = codedInputStream.readBytes();
                                break;
                            // Tag 56 is field 7 as a varint; TargetType.valueOf accepts 0 to 4.
                            case 56:
                                int targetTypeNumber = codedInputStream.readEnum();
                                TargetType targetType = TargetType.valueOf(targetTypeNumber);
                                if (targetType != null) {
                                    this.bitField0_ |= 64;
                                    this.targetType_ = targetType;
                                    break;
                                }
                                unknownFieldsBuilder.mergeVarintField(7, targetTypeNumber);
                                break;
                            case 66:
                                this.bitField0_ |= 128;
                                this.targetContent_ = codedInputStream.readBytes();
                                break;
                            // Tag 72 is field 9 as a varint, read as int32.
                            case 72:
                                this.bitField0_ |= 256;
                                this.appId_ = codedInputStream.readInt32();
                                break;
                            default:
                                if (parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistry, tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Hands the partly filled MessageInfo to the caller's exception handler.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        public static MessageInfo getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_descriptor;
        }

        /**
         * Defaults: UNDEFINED type, empty bytes and strings, zero numbers and the DEFAULT target
         * type.
         */
        private void initFields() {
            this.messageType_ = MessageType.UNDEFINED;
            this.pushMessage_ = com.google.protobuf.ByteString.EMPTY;
            this.timeOut_ = 0L;
            this.appVersion_ = "";
            this.sdkVersion_ = "";
            this.signature_ = "";
            this.targetType_ = TargetType.DEFAULT;
            this.targetContent_ = "";
            this.appId_ = 0;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(MessageInfo messageInfo) {
            return newBuilder().mergeFrom(messageInfo);
        }

        /**
         * Length-prefixed read; returns null when the stream is already exhausted.
         */
        public static MessageInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static MessageInfo parseDelimitedFrom(InputStream inputStream,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistry);
        }

        /**
         * Throws when messageType, pushMessage or timeOut is missing, since the parser checks
         * isInitialized.
         */
        public static MessageInfo parseFrom(com.google.protobuf.ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static MessageInfo parseFrom(com.google.protobuf.ByteString byteString,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistry);
        }

        public static MessageInfo parseFrom(com.google.protobuf.CodedInputStream codedInputStream) throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static MessageInfo parseFrom(com.google.protobuf.CodedInputStream codedInputStream,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistry);
        }

        public static MessageInfo parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static MessageInfo parseFrom(InputStream inputStream,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistry);
        }

        public static MessageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MessageInfo parseFrom(byte[] data,
                ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public final int getAppId() {
            return this.appId_;
        }

        /**
         * Lazy UTF-8 decode that caches the String only for valid input, as in
         * NotificationInfo.getContent.
         */
        @Override
        public final String getAppVersion() {
            Object obj = this.appVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            com.google.protobuf.ByteString byteString = (com.google.protobuf.ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.appVersion_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public final com.google.protobuf.ByteString getAppVersionBytes() {
            Object obj = this.appVersion_;
            if (!(obj instanceof String)) {
                return (com.google.protobuf.ByteString) obj;
            }
            com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
            this.appVersion_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public final MessageInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final MessageType getMessageType() {
            return this.messageType_;
        }

        @Override
        public final Parser<MessageInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Returns the stored bytes directly; an absent field gives the empty ByteString.
         */
        @Override
        public final com.google.protobuf.ByteString getPushMessage() {
            return this.pushMessage_;
        }

        @Override
        public final String getSdkVersion() {
            Object obj = this.sdkVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            com.google.protobuf.ByteString byteString = (com.google.protobuf.ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.sdkVersion_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public final com.google.protobuf.ByteString getSdkVersionBytes() {
            Object obj = this.sdkVersion_;
            if (!(obj instanceof String)) {
                return (com.google.protobuf.ByteString) obj;
            }
            com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
            this.sdkVersion_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Example: messageType NOTIFICATION (1), a 10-byte pushMessage and timeOut 1000 give 2 +
         * (1 + 1 + 10) + (1 + 2) = 17 bytes before any other fields.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeEnumSize(1, this.messageType_.getNumber());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, this.pushMessage_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeInt64Size(3, this.timeOut_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getAppVersionBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeBytesSize(5, getSdkVersionBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                // Signature text is sized from its UTF-8 bytes, which also caches that form for
                // writeTo.
                size += CodedOutputStream.computeBytesSize(6, getSignatureBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeEnumSize(7, this.targetType_.getNumber());
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeBytesSize(8, getTargetContentBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeInt32Size(9, this.appId_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final String getSignature() {
            Object obj = this.signature_;
            if (obj instanceof String) {
                return (String) obj;
            }
            com.google.protobuf.ByteString byteString = (com.google.protobuf.ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.signature_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public final com.google.protobuf.ByteString getSignatureBytes() {
            Object obj = this.signature_;
            if (!(obj instanceof String)) {
                return (com.google.protobuf.ByteString) obj;
            }
            com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
            this.signature_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public final String getTargetContent() {
            Object obj = this.targetContent_;
            if (obj instanceof String) {
                return (String) obj;
            }
            com.google.protobuf.ByteString byteString = (com.google.protobuf.ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.targetContent_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public final com.google.protobuf.ByteString getTargetContentBytes() {
            Object obj = this.targetContent_;
            if (!(obj instanceof String)) {
                return (com.google.protobuf.ByteString) obj;
            }
            com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
            this.targetContent_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public final TargetType getTargetType() {
            return this.targetType_;
        }

        /**
         * Returns 0 when absent; hasTimeOut is what isInitialized checks.
         */
        @Override
        public final long getTimeOut() {
            return this.timeOut_;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean hasAppId() {
            return (this.bitField0_ & 256) == 256;
        }

        @Override
        public final boolean hasAppVersion() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public final boolean hasMessageType() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public final boolean hasPushMessage() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public final boolean hasSdkVersion() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public final boolean hasSignature() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public final boolean hasTargetContent() {
            return (this.bitField0_ & 128) == 128;
        }

        @Override
        public final boolean hasTargetType() {
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public final boolean hasTimeOut() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(MessageInfo.class, Builder.class);
        }

        /**
         * messageType, pushMessage and timeOut must all be present. The first missing one found
         * caches 0.
         */
        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b != (byte) -1) {
                return b == (byte) 1;
            } else {
                if (!hasMessageType()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                } else if (!hasPushMessage()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                } else if (hasTimeOut()) {
                    this.memoizedIsInitialized = (byte) 1;
                    return true;
                } else {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            }
        }

        @Override
        public final Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected final Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public final Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Fields go out in number order 1 to 9, then the unknown fields.
         */
        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeEnum(1, this.messageType_.getNumber());
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBytes(2, this.pushMessage_);
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.writeInt64(3, this.timeOut_);
            }
            if ((this.bitField0_ & 8) == 8) {
                codedOutputStream.writeBytes(4, getAppVersionBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                codedOutputStream.writeBytes(5, getSdkVersionBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                codedOutputStream.writeBytes(6, getSignatureBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                codedOutputStream.writeEnum(7, this.targetType_.getNumber());
            }
            if ((this.bitField0_ & 128) == 128) {
                codedOutputStream.writeBytes(8, getTargetContentBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                codedOutputStream.writeInt32(9, this.appId_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        static {
            defaultInstance.initFields();
        }

        /**
         * Message type values 0 to 3, with equal index and wire number. UNDEFINED is the default
         * that initFields sets.
         */
        public enum MessageType implements ProtocolMessageEnum {
            UNDEFINED(0, 0),
            NOTIFICATION(1, 1),
            PENETRATE(2, 2),
            INNERPENETRATE(3, 3);

            public static final int INNERPENETRATE_VALUE = 3;
            public static final int NOTIFICATION_VALUE = 1;
            public static final int PENETRATE_VALUE = 2;
            public static final int UNDEFINED_VALUE = 0;
            private static Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
                @Override
                public MessageType findValueByNumber(int number) {
                    return MessageType.valueOf(number);
                }
            };
            private static final MessageType[] VALUES = values();
            private final int index;
            private final int value;

            MessageType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Returns null for unknown numbers, so the parser can keep them as unknown fields.
             */
            public static MessageType valueOf(int number) {
                switch (number) {
                    case 0:
                        return UNDEFINED;
                    case 1:
                        return NOTIFICATION;
                    case 2:
                        return PENETRATE;
                    case 3:
                        return INNERPENETRATE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Takes the first enum declared in MessageInfo's descriptor; TargetType is at position
             * 1.
             */
            public static final Descriptors.EnumDescriptor getDescriptor() {
                return (Descriptors.EnumDescriptor) MessageInfo.getDescriptor().getEnumTypes().get(0);
            }

            public static MessageType valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
                if (enumValueDescriptor.getType() == getDescriptor()) {
                    return VALUES[enumValueDescriptor.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
            }
        }

        /**
         * Target type values 0 to 4, where DEFAULT is the initial value.
         */
        public enum TargetType implements ProtocolMessageEnum {
            DEFAULT(0, 0),
            SYSTEMVERSION(1, 1),
            OPENID(2, 2),
            ALIAS(3, 3),
            TAG(4, 4);

            public static final int ALIAS_VALUE = 3;
            public static final int DEFAULT_VALUE = 0;
            public static final int OPENID_VALUE = 2;
            public static final int SYSTEMVERSION_VALUE = 1;
            public static final int TAG_VALUE = 4;
            private static Internal.EnumLiteMap<TargetType> internalValueMap = new Internal.EnumLiteMap<TargetType>() {
                @Override
                public TargetType findValueByNumber(int number) {
                    return TargetType.valueOf(number);
                }
            };
            private static final TargetType[] VALUES = values();
            private final int index;
            private final int value;

            TargetType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Returns null for numbers outside 0 to 4.
             */
            public static TargetType valueOf(int number) {
                switch (number) {
                    case 0:
                        return DEFAULT;
                    case 1:
                        return SYSTEMVERSION;
                    case 2:
                        return OPENID;
                    case 3:
                        return ALIAS;
                    case 4:
                        return TAG;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<TargetType> internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Takes the second enum declared in MessageInfo's descriptor.
             */
            public static final Descriptors.EnumDescriptor getDescriptor() {
                return (Descriptors.EnumDescriptor) MessageInfo.getDescriptor().getEnumTypes().get(1);
            }

            public static TargetType valueOf(Descriptors.EnumValueDescriptor enumValueDescriptor) {
                if (enumValueDescriptor.getType() == getDescriptor()) {
                    return VALUES[enumValueDescriptor.getIndex()];
                }
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }

            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return (Descriptors.EnumValueDescriptor) getDescriptor().getValues().get(this.index);
            }
        }

        /**
         * Builder for MessageInfo. build enforces the three required fields, while buildPartial
         * does not.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements MessageInfoOrBuilder {
            private int appId_;
            private Object appVersion_ = "";
            private int bitField0_;
            private MessageType messageType_ = MessageType.UNDEFINED;
            private com.google.protobuf.ByteString pushMessage_ = com.google.protobuf.ByteString.EMPTY;
            private Object sdkVersion_ = "";
            private Object signature_ = "";
            private Object targetContent_ = "";
            private TargetType targetType_ = TargetType.DEFAULT;
            private long timeOut_;

            /**
             * Clears all nine fields and their bits, with masks running from -2 (~1) to -257
             * (~256).
             */
            @Override
            public final Builder clear() {
                super.clear();
                this.messageType_ = MessageType.UNDEFINED;
                this.bitField0_ &= -2;
                this.pushMessage_ = com.google.protobuf.ByteString.EMPTY;
                this.bitField0_ &= -3;
                this.timeOut_ = 0L;
                this.bitField0_ &= -5;
                this.appVersion_ = "";
                this.bitField0_ &= -9;
                this.sdkVersion_ = "";
                this.bitField0_ &= -17;
                this.signature_ = "";
                this.bitField0_ &= -33;
                this.targetType_ = TargetType.DEFAULT;
                this.bitField0_ &= -65;
                this.targetContent_ = "";
                this.bitField0_ &= -129;
                this.appId_ = 0;
                this.bitField0_ &= -257;
                return this;
            }

            @Override
            public final Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public final MessageInfo getDefaultInstanceForType() {
                return MessageInfo.getDefaultInstance();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_descriptor;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_descriptor;
            }

            @Override
            protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return MqttPublishPayload.internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(MessageInfo.class, Builder.class);
            }

            /**
             * Recomputed on every call: messageType, pushMessage and timeOut must all have been
             * set.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasMessageType()) {
                    return false;
                }
                if (!hasPushMessage()) {
                    return false;
                }
                if (hasTimeOut()) {
                    return true;
                }
                return false;
            }

            @Override
            public final boolean hasMessageType() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public final MessageType getMessageType() {
                return this.messageType_;
            }

            /**
             * Rejects null. UNDEFINED is accepted and counts as present for isInitialized.
             */
            public final Builder setMessageType(MessageType messageType) {
                if (messageType != null) {
                    this.bitField0_ |= 1;
                    this.messageType_ = messageType;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasPushMessage() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public final com.google.protobuf.ByteString getPushMessage() {
                return this.pushMessage_;
            }

            /**
             * Stores the ByteString reference. An empty ByteString still satisfies the required
             * check.
             */
            public final Builder setPushMessage(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 2;
                    this.pushMessage_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasTimeOut() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public final long getTimeOut() {
                return this.timeOut_;
            }

            /**
             * Any long, including 0, marks the timeout as present.
             */
            public final Builder setTimeOut(long timeOut) {
                this.bitField0_ |= 4;
                this.timeOut_ = timeOut;
                onChanged();
                return this;
            }

            @Override
            public final boolean hasAppVersion() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public final String getAppVersion() {
                Object obj = this.appVersion_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((com.google.protobuf.ByteString) obj).toStringUtf8();
                this.appVersion_ = stringUtf8;
                return stringUtf8;
            }

            /**
             * Rejects null. The value is stored as a String and encoded to bytes only when sized
             * or written.
             */
            public final Builder setAppVersion(String appVersion) {
                if (appVersion != null) {
                    this.bitField0_ |= 8;
                    this.appVersion_ = appVersion;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final com.google.protobuf.ByteString getAppVersionBytes() {
                Object obj = this.appVersion_;
                if (!(obj instanceof String)) {
                    return (com.google.protobuf.ByteString) obj;
                }
                com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                this.appVersion_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public final Builder setAppVersionBytes(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 8;
                    this.appVersion_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasSdkVersion() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public final String getSdkVersion() {
                Object obj = this.sdkVersion_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((com.google.protobuf.ByteString) obj).toStringUtf8();
                this.sdkVersion_ = stringUtf8;
                return stringUtf8;
            }

            public final Builder setSdkVersion(String sdkVersion) {
                if (sdkVersion != null) {
                    this.bitField0_ |= 16;
                    this.sdkVersion_ = sdkVersion;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final com.google.protobuf.ByteString getSdkVersionBytes() {
                Object obj = this.sdkVersion_;
                if (!(obj instanceof String)) {
                    return (com.google.protobuf.ByteString) obj;
                }
                com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                this.sdkVersion_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public final Builder setSdkVersionBytes(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 16;
                    this.sdkVersion_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasSignature() {
                return (this.bitField0_ & 32) == 32;
            }

            @Override
            public final String getSignature() {
                Object obj = this.signature_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((com.google.protobuf.ByteString) obj).toStringUtf8();
                this.signature_ = stringUtf8;
                return stringUtf8;
            }

            public final Builder setSignature(String signature) {
                if (signature != null) {
                    this.bitField0_ |= 32;
                    this.signature_ = signature;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final com.google.protobuf.ByteString getSignatureBytes() {
                Object obj = this.signature_;
                if (!(obj instanceof String)) {
                    return (com.google.protobuf.ByteString) obj;
                }
                com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                this.signature_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public final Builder setSignatureBytes(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 32;
                    this.signature_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasTargetType() {
                return (this.bitField0_ & 64) == 64;
            }

            @Override
            public final TargetType getTargetType() {
                return this.targetType_;
            }

            public final Builder setTargetType(TargetType targetType) {
                if (targetType != null) {
                    this.bitField0_ |= 64;
                    this.targetType_ = targetType;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasTargetContent() {
                return (this.bitField0_ & 128) == 128;
            }

            @Override
            public final String getTargetContent() {
                Object obj = this.targetContent_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((com.google.protobuf.ByteString) obj).toStringUtf8();
                this.targetContent_ = stringUtf8;
                return stringUtf8;
            }

            public final Builder setTargetContent(String targetContent) {
                if (targetContent != null) {
                    this.bitField0_ |= 128;
                    this.targetContent_ = targetContent;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final com.google.protobuf.ByteString getTargetContentBytes() {
                Object obj = this.targetContent_;
                if (!(obj instanceof String)) {
                    return (com.google.protobuf.ByteString) obj;
                }
                com.google.protobuf.ByteString copyFromUtf8 = com.google.protobuf.ByteString.copyFromUtf8((String) obj);
                this.targetContent_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public final Builder setTargetContentBytes(com.google.protobuf.ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 128;
                    this.targetContent_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final boolean hasAppId() {
                return (this.bitField0_ & 256) == 256;
            }

            @Override
            public final int getAppId() {
                return this.appId_;
            }

            /**
             * Sets field 9, which isInitialized does not require.
             */
            public final Builder setAppId(int appId) {
                this.bitField0_ |= 256;
                this.appId_ = appId;
                onChanged();
                return this;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (MessageInfo.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Clearing a required field makes build throw until the field is set again.
             */
            public final Builder clearMessageType() {
                this.bitField0_ &= -2;
                this.messageType_ = MessageType.UNDEFINED;
                onChanged();
                return this;
            }

            /**
             * Restores EMPTY from the default instance.
             */
            public final Builder clearPushMessage() {
                this.bitField0_ &= -3;
                this.pushMessage_ = MessageInfo.getDefaultInstance().getPushMessage();
                onChanged();
                return this;
            }

            public final Builder clearTimeOut() {
                this.bitField0_ &= -5;
                this.timeOut_ = 0L;
                onChanged();
                return this;
            }

            public final Builder clearAppVersion() {
                this.bitField0_ &= -9;
                this.appVersion_ = MessageInfo.getDefaultInstance().getAppVersion();
                onChanged();
                return this;
            }

            public final Builder clearSdkVersion() {
                this.bitField0_ &= -17;
                this.sdkVersion_ = MessageInfo.getDefaultInstance().getSdkVersion();
                onChanged();
                return this;
            }

            public final Builder clearSignature() {
                this.bitField0_ &= -33;
                this.signature_ = MessageInfo.getDefaultInstance().getSignature();
                onChanged();
                return this;
            }

            public final Builder clearTargetType() {
                this.bitField0_ &= -65;
                this.targetType_ = TargetType.DEFAULT;
                onChanged();
                return this;
            }

            public final Builder clearTargetContent() {
                this.bitField0_ &= -129;
                this.targetContent_ = MessageInfo.getDefaultInstance().getTargetContent();
                onChanged();
                return this;
            }

            public final Builder clearAppId() {
                this.bitField0_ &= -257;
                this.appId_ = 0;
                onChanged();
                return this;
            }

            /**
             * Throws an UninitializedMessageException when messageType, pushMessage or timeOut is
             * missing.
             */
            @Override
            public final MessageInfo build() {
                MessageInfo buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Copies all nine values and rebuilds the bitmask. Example: bits 7 (type, push and
             * timeout) yield toBitField0 1, then 3, then 7, which is the minimum that passes
             * isInitialized.
             */
            @Override
            public final MessageInfo buildPartial() {
                MessageInfo messageInfo = new MessageInfo(this);
                int fromBitField0 = this.bitField0_;
                int toBitField0 = 1;
                if ((fromBitField0 & 1) != 1) {
                    toBitField0 = 0;
                }
                messageInfo.messageType_ = this.messageType_;
                if ((fromBitField0 & 2) == 2) {
                    toBitField0 |= 2;
                }
                messageInfo.pushMessage_ = this.pushMessage_;
                if ((fromBitField0 & 4) == 4) {
                    toBitField0 |= 4;
                }
                messageInfo.timeOut_ = this.timeOut_;
                if ((fromBitField0 & 8) == 8) {
                    toBitField0 |= 8;
                }
                messageInfo.appVersion_ = this.appVersion_;
                if ((fromBitField0 & 16) == 16) {
                    toBitField0 |= 16;
                }
                messageInfo.sdkVersion_ = this.sdkVersion_;
                if ((fromBitField0 & 32) == 32) {
                    toBitField0 |= 32;
                }
                messageInfo.signature_ = this.signature_;
                if ((fromBitField0 & 64) == 64) {
                    toBitField0 |= 64;
                }
                messageInfo.targetType_ = this.targetType_;
                if ((fromBitField0 & 128) == 128) {
                    toBitField0 |= 128;
                }
                messageInfo.targetContent_ = this.targetContent_;
                if ((fromBitField0 & 256) == 256) {
                    toBitField0 |= 256;
                }
                messageInfo.appId_ = this.appId_;
                messageInfo.bitField0_ = toBitField0;
                onBuilt();
                return messageInfo;
            }

            @Override
            public final Builder mergeFrom(Message message) {
                if (message instanceof MessageInfo) {
                    return mergeFrom((MessageInfo) message);
                }
                super.mergeFrom(message);
                return this;
            }

            /**
             * Present fields from the source overwrite the builder's. Text fields copy the stored
             * object directly; the rest use setters.
             */
            public final Builder mergeFrom(MessageInfo messageInfo) {
                if (messageInfo == MessageInfo.getDefaultInstance()) {
                    return this;
                }
                if (messageInfo.hasMessageType()) {
                    setMessageType(messageInfo.getMessageType());
                }
                if (messageInfo.hasPushMessage()) {
                    setPushMessage(messageInfo.getPushMessage());
                }
                if (messageInfo.hasTimeOut()) {
                    setTimeOut(messageInfo.getTimeOut());
                }
                if (messageInfo.hasAppVersion()) {
                    // A direct copy keeps whichever form, String or ByteString, the source holds.
                    this.bitField0_ |= 8;
                    this.appVersion_ = messageInfo.appVersion_;
                    onChanged();
                }
                if (messageInfo.hasSdkVersion()) {
                    this.bitField0_ |= 16;
                    this.sdkVersion_ = messageInfo.sdkVersion_;
                    onChanged();
                }
                if (messageInfo.hasSignature()) {
                    this.bitField0_ |= 32;
                    this.signature_ = messageInfo.signature_;
                    onChanged();
                }
                if (messageInfo.hasTargetType()) {
                    setTargetType(messageInfo.getTargetType());
                }
                if (messageInfo.hasTargetContent()) {
                    this.bitField0_ |= 128;
                    this.targetContent_ = messageInfo.targetContent_;
                    onChanged();
                }
                if (messageInfo.hasAppId()) {
                    setAppId(messageInfo.getAppId());
                }
                // Combines the source's unknown fields with the builder's.
                mergeUnknownFields(messageInfo.getUnknownFields());
                return this;
            }

            /**
             * Stream merge with partial recovery: fields read before an error are merged in
             * finally, then the exception propagates.
             */
            @Override
            public final Builder mergeFrom(com.google.protobuf.CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistry) throws IOException {
                MessageInfo messageInfo = null;
                try {
                    messageInfo = MessageInfo.PARSER.parsePartialFrom(codedInputStream, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Keep whatever was parsed before the failure.
                    messageInfo = (MessageInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (messageInfo != null) {
                        mergeFrom(messageInfo);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Not instantiable; the class serves only as a namespace and descriptor holder.
     */
    private MqttPublishPayload() {
    }

    // Builds the file descriptor from the serialized descriptor data.
    static {
        // Serialized descriptor pieces for the library to join and parse. The order of messages
        // and enums inside them decides the get(0), get(1) and get(2) positions used below.
        String[] descriptorData = new String[]{"", "", ""};
        // Callback the library invokes once the file descriptor is built. It publishes the root
        // and derives each message's descriptor and accessor table.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public com.google.protobuf.ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                // Stored first, because the lines that follow read it back through getDescriptor.
                descriptor = root;
                // NotificationInfo is message 0 in the file, matching the position its enum
                // lookups build on.
                internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor = getDescriptor().getMessageTypes().get(0);
                // Accessor names in field-number order. When ensureFieldAccessorsInitialized runs,
                // each name is matched to the getX, setX and hasX methods on the message and
                // builder.
                internal_static_com_vivo_push_core_proto_NotificationInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_com_vivo_push_core_proto_NotificationInfo_descriptor,
                        new String[]{"Title", "Content", "IconUrl", "CoverUrl", "NotifyType", "SkipType", "SkipContent", "ShowTime", "DelayTime", "NetworkShow", "PurePicUrl"});
                // CustomInfo is message 1, with accessors for Code and Content.
                internal_static_com_vivo_push_core_proto_CustomInfo_descriptor = getDescriptor().getMessageTypes().get(1);
                internal_static_com_vivo_push_core_proto_CustomInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_com_vivo_push_core_proto_CustomInfo_descriptor,
                        new String[]{"Code", "Content"});
                // MessageInfo is message 2, and its accessor names follow field numbers 1 to 9.
                internal_static_com_vivo_push_core_proto_MessageInfo_descriptor = getDescriptor().getMessageTypes().get(2);
                internal_static_com_vivo_push_core_proto_MessageInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                        internal_static_com_vivo_push_core_proto_MessageInfo_descriptor,
                        new String[]{"MessageType", "PushMessage", "TimeOut", "AppVersion", "SdkVersion", "Signature", "TargetType", "TargetContent", "AppId"});
                // Returning null tells the library that no extension registry is needed to
                // re-parse the descriptor.
                return null;
            }
        };
        // Builds the file descriptor with no dependency files. On success it calls the assigner
        // above, which fills all the static descriptor fields.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }
}
