/*
 * Finds NAL unit start codes in each chunk of the byte stream and sends every byte to the track
 * output, while tracking where each sample starts and ends. Until a format exists, three buffers
 * gather parameter-set units. Once all three are complete, their bytes are joined into
 * initialization data and the parsed SPS fills a video/hevc format. Prefix and suffix SEI units
 * are unescaped and queued, with the current packet time, in the parent reader's
 * TimestampAdjuster. createTracks must run before consume because it creates the output and the
 * SampleReader; seek resets buffers and flags, and packetFinished closes the sample for encrypted
 * packets.
 */
package unnamed;

import java.util.Collections;

/** Parses a continuous HEVC byte stream and extracts individual frames. */
public final class HevcReader implements ElementaryStreamReader {

  public final TimestampOwner parentReader;
  /**
   * Scratch state that findNalUnit receives on each search and that persists between consume calls
   * until seek clears it.
   */
  public final boolean[] prefixFlags;
  public final NalUnitBuffer vpsBuffer;
  public final NalUnitBuffer spsBuffer;
  public final NalUnitBuffer ppsBuffer;
  public final NalUnitBuffer prefixSeiBuffer;
  public final NalUnitBuffer suffixSeiBuffer;
  /**
   * Reused wrapper that holds an unescaped SEI payload before it goes to the adjuster.
   */
  public final ParsableBytes seiScratch;

  public SampleReader sampleReader;
  /**
   * Running count of all bytes consumed since the last seek, used to derive the absolute position
   * of each NAL unit.
   */
  public long totalBytesRead;
  public long pesTimeUs;

  public String language;
  public TrackOutput output;
  /**
   * Set once the format has been sent, after which the parameter-set buffers are no longer fed.
   */
  public boolean hasOutputFormat;

  public HevcReader(TimestampOwner parentReader) {
    this.parentReader = parentReader;
    prefixFlags = new boolean[3];
    vpsBuffer = new NalUnitBuffer(32);
    spsBuffer = new NalUnitBuffer(33);
    ppsBuffer = new NalUnitBuffer(34);
    prefixSeiBuffer = new NalUnitBuffer(39);
    suffixSeiBuffer = new NalUnitBuffer(40);
    // Timestamp not known yet.
    pesTimeUs = -9223372036854775807L;
    seiScratch = new ParsableBytes();
  }

  @Override
  public void seek() {
    // Positions restart at zero, so sample offsets after a seek are counted from the new data.
    totalBytesRead = 0;
    pesTimeUs = -9223372036854775807L;
    NalUnitUtil.clearPrefixFlags(prefixFlags);
    vpsBuffer.reset();
    spsBuffer.reset();
    ppsBuffer.reset();
    prefixSeiBuffer.reset();
    suffixSeiBuffer.reset();
    TimestampAdjuster timestampAdjuster = (TimestampAdjuster) parentReader.timestampAdjuster;
    // SEI messages held from before the seek are dropped, not output.
    timestampAdjuster.clear();
    // sampleReader stays null until createTracks runs, so before that there are no flags to reset.
    if (sampleReader != null) {
      sampleReader.lookingForFirstSliceFlag = false;
      sampleReader.isFirstSlice = false;
      sampleReader.isFirstPrefixNalUnit = false;
      sampleReader.readingSample = false;
      sampleReader.readingPrefix = false;
    }
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
    // ensureInitialized is called after generateNewId and again before each read of formatId and
    // trackId.
    idGenerator.generateNewId();
    idGenerator.ensureInitialized();
    this.language = idGenerator.formatId;

    idGenerator.ensureInitialized();
    this.output = extractorOutput.track(idGenerator.trackId, 2);
    sampleReader = new SampleReader(output);

    // The parent reader creates its own tracks with the same id generator, after this reader's
    // track.
    parentReader.createTracks(extractorOutput, idGenerator);
  }

  @Override
  public void packetStarted(int flags, long pesTimeUs) {
    // Only the time is kept and the flags are ignored; NAL units that start afterwards take this
    // time.
    this.pesTimeUs = pesTimeUs;
  }

  @Override
  public void consume(ParsableBytes data) {
    TimestampAdjuster timestampAdjuster = (TimestampAdjuster) this.parentReader.timestampAdjuster;

    // Fails fast if createTracks has not yet created the output.
    Checks.checkNotNull(output);

    while (data.bytesLeft() > 0) {
      int offset = data.position;
      int limit = data.limit;
      byte[] dataArray = data.data;

      // All remaining bytes are counted and written to the output up front, and the NAL parsing
      // below only decides where samples begin and end.
      totalBytesRead += data.bytesLeft();
      output.sampleData(data.bytesLeft(), data);

      while (offset < limit) {
        int nalUnitOffset = NalUnitUtil.findNalUnit(dataArray, offset, limit, prefixFlags);
        // With no further start code in this chunk, the remaining bytes belong to the current
        // unit, so they go to the buffers and parsing resumes on the next call.
        if (nalUnitOffset == limit) {
          appendToBuffers(dataArray, offset, limit);
          return;
        }

        // Reads the NAL header byte that follows the three-byte start code, and the 0x7E mask
        // keeps its six type bits.
        int nalUnitType = dataArray[nalUnitOffset + 3] & 0x7E;
        int lengthToNalUnit = nalUnitOffset - offset;

        if (lengthToNalUnit > 0) {
          appendToBuffers(dataArray, offset, nalUnitOffset);
        }
        int bytesWrittenPastPosition = limit - nalUnitOffset;
        // Absolute offset of the new start code: totalBytesRead already includes the whole chunk,
        // so the bytes from the start code to the limit are subtracted; with 1000 read and 40 past
        // the start code, it is 960.
        long absolutePosition = totalBytesRead - bytesWrittenPastPosition;
        int discardPadding = 0;
        // A negative distance means the start code began in an earlier chunk, and that many bytes
        // already appended to the buffers are discarded as padding.
        if (lengthToNalUnit < 0) {
          discardPadding = -lengthToNalUnit;
        }
        long pesTimeUs = this.pesTimeUs;

        boolean hasOutputFormat = this.hasOutputFormat;
        SampleReader sampleReader = this.sampleReader;

        // When a prefix run reaches the first slice, the open sample stays open and only takes
        // that slice's keyframe flag.
        if (sampleReader.readingPrefix && sampleReader.isFirstSlice) {
          sampleReader.sampleIsKeyframe = sampleReader.nalUnitHasKeyframeData;
          sampleReader.readingPrefix = false;
        } else if (sampleReader.isFirstPrefixNalUnit || sampleReader.isFirstSlice) {
          // The finished sample is emitted only once a format exists, and a new sample then begins
          // at the unit that just ended, taking that unit's time and keyframe flag.
          if (hasOutputFormat && sampleReader.readingSample) {
            int nalUnitLength =
                (int) (absolutePosition - sampleReader.nalUnitStartPosition) + bytesWrittenPastPosition;
            sampleReader.outputSample(nalUnitLength);
          }
          sampleReader.samplePosition = sampleReader.nalUnitStartPosition;
          sampleReader.sampleTimeUs = sampleReader.nalUnitTimeUs;
          sampleReader.sampleIsKeyframe = sampleReader.nalUnitHasKeyframeData;
          sampleReader.readingSample = true;
        }

        boolean hasOutputFormat2 = this.hasOutputFormat;

        // Parameter sets are gathered only until the format is built.
        if (!hasOutputFormat2) {
          vpsBuffer.endNalUnit(discardPadding);
          spsBuffer.endNalUnit(discardPadding);
          ppsBuffer.endNalUnit(discardPadding);
          NalUnitBuffer vpsBuffer = this.vpsBuffer;
          if (vpsBuffer.isCompleted) {
            NalUnitBuffer spsBuffer = this.spsBuffer;
            if (spsBuffer.isCompleted) {
              NalUnitBuffer ppsBuffer = this.ppsBuffer;
              if (ppsBuffer.isCompleted) {
                String language = this.language;
                int vpsDataLength = vpsBuffer.nalLength;
                int spsDataLength = spsBuffer.nalLength;
                int ppsDataLength = ppsBuffer.nalLength;
                // VPS, SPS and PPS bytes are joined in that order, so lengths 24, 40 and 8 give a
                // 72-byte array with the SPS at 24 and the PPS at 64.
                byte[] initializationData =
                    new byte[spsDataLength + vpsDataLength + ppsDataLength];
                System.arraycopy(
                    (byte[]) vpsBuffer.nalData, 0, initializationData, 0, vpsDataLength);
                System.arraycopy(
                    (byte[]) spsBuffer.nalData, 0, initializationData, vpsDataLength, spsDataLength);
                System.arraycopy(
                    (byte[]) ppsBuffer.nalData,
                    0,
                    initializationData,
                    vpsDataLength + spsDataLength,
                    ppsDataLength);

                SpsParseResult spsParseResult =
                    NalUnitUtil.parseSps((byte[]) spsBuffer.nalData, 3, spsBuffer.nalLength, null);
                SpsScalingData spsScalingData = spsParseResult.scalingData;
                String codecs = null;
                // Without scaling data the codecs string stays null and the format carries no
                // codecs string.
                if (spsScalingData != null) {
                  int colorSpace = spsScalingData.colorSpace;
                  int[] scalingListMatrix = spsScalingData.scalingListMatrix;
                  int scalingListDc32x32 = spsScalingData.scalingListDc32x32;
                  int scalingListDc16x16 = spsScalingData.scalingListDc16x16;
                  boolean scalingListDcCoefUsed16x16 = spsScalingData.scalingListDcCoefUsed16x16;
                  int sequenceParameterSetId = spsScalingData.sequenceParameterSetId;

                  codecs =
                      CodecSpecificData.buildHevcCodecString(
                          sequenceParameterSetId,
                          scalingListDcCoefUsed16x16,
                          scalingListDc16x16,
                          scalingListDc32x32,
                          scalingListMatrix,
                          colorSpace);
                }
                FormatBuilder formatBuilder = new FormatBuilder();
                formatBuilder.id = language;
                formatBuilder.setSampleMimeType("video/hevc");
                formatBuilder.codecs = codecs;
                formatBuilder.width = spsParseResult.width;
                formatBuilder.height = spsParseResult.height;
                int colorSpace = spsParseResult.colorSpace;
                int colorRange = spsParseResult.colorRange;
                int colorTransfer = spsParseResult.colorTransfer;
                // Bit depths are stored minus 8, so a stored 2 becomes 10.
                int lowerLuminanceBound = spsParseResult.bitDepthLumaMinus8 + 8;
                int higherLuminanceBound = spsParseResult.bitDepthChromaMinus8 + 8;
                formatBuilder.colorInfo =
                    new ColorInfo(colorSpace, colorRange, colorTransfer, lowerLuminanceBound, higherLuminanceBound, null);
                formatBuilder.pixelWidthHeightRatio = spsParseResult.pixelWidthHeightRatio;
                formatBuilder.maxNumReorderSamples = spsParseResult.maxNumReorderPics;
                formatBuilder.initializationData = Collections.singletonList(initializationData);
                TrackOutputFormat format = new TrackOutputFormat(formatBuilder);
                this.output.format(format);
                hasOutputFormat2 = true;
                int maxNumReorderSamples = format.maxNumReorderSamples;
                // A reorder depth of -1 calls EventContext.fail and returns with hasOutputFormat
                // still false, even though the format was already sent.
                if (maxNumReorderSamples == -1) {
                  EventContext.fail();
                  return;
                }
                Checks.checkState(maxNumReorderSamples >= 0);
                // The reorder depth becomes the adjuster's maxSize, and the adjuster is flushed to
                // that size at once.
                timestampAdjuster.maxSize = maxNumReorderSamples;
                timestampAdjuster.flushToSize(maxNumReorderSamples);
                this.hasOutputFormat = true;
              }
            }
          }
        }
        NalUnitBuffer prefixSeiBuffer = this.prefixSeiBuffer;
        boolean prefixSei = prefixSeiBuffer.endNalUnit(discardPadding);

        ParsableBytes seiScratch = this.seiScratch;
        // A completed prefix SEI unit is unescaped within its buffer and wrapped in seiScratch,
        // and its first five bytes are skipped before it is queued with the packet time.
        if (prefixSei) {
          byte[] unescapedData = (byte[]) prefixSeiBuffer.nalData;
          int unescapedLengthPrefixedLength =
              NalUnitUtil.unescapeStream(
                  prefixSeiBuffer.nalLength, unescapedData);
          seiScratch.reset(unescapedLengthPrefixedLength, (byte[]) prefixSeiBuffer.nalData);
          seiScratch.skipBytes(5);
          timestampAdjuster.add(pesTimeUs, seiScratch);
        }

        NalUnitBuffer suffixSeiBuffer = this.suffixSeiBuffer;
        // Suffix SEI follows the same path and reuses seiScratch, whose prefix payload was already
        // queued before this reset.
        if (suffixSeiBuffer.endNalUnit(discardPadding)) {
          byte[] unescapedData = (byte[]) suffixSeiBuffer.nalData;
          int unescapedLengthPrefixedLength =
              NalUnitUtil.unescapeStream(
                  suffixSeiBuffer.nalLength, unescapedData);
          seiScratch.reset(unescapedLengthPrefixedLength, (byte[]) suffixSeiBuffer.nalData);
          seiScratch.skipBytes(5);
          timestampAdjuster.add(pesTimeUs, seiScratch);
        }
        // Dropping the low bit gives the type, so a header byte of 0x40 masks to 0x40 and shifts
        // to 32.
        int nalUnitTypeInner = nalUnitType >> 1;
        // The next search starts past this start code so that the same one is not found again.
        int bufferOffset = nalUnitOffset + 3;

        long pesTimeUsFinal = this.pesTimeUs;
        SampleReader sampleReaderFinal = this.sampleReader;
        boolean hasOutputFormat2Final = hasOutputFormat2;

        // The new unit takes the packet time and its absolute position, and its header-byte count
        // starts at zero.
        sampleReaderFinal.isFirstSlice = false;
        sampleReaderFinal.isFirstPrefixNalUnit = false;
        sampleReaderFinal.nalUnitTimeUs = pesTimeUsFinal;
        sampleReaderFinal.nalUnitBytesRead = 0;
        sampleReaderFinal.nalUnitStartPosition = absolutePosition;

        // Types from 32 upward, except 40, close any open sample unless a prefix run is in
        // progress; types 32 to 35 and 39 start or continue a prefix run, and isFirstPrefixNalUnit
        // is true only for the first unit of a run.
        if (nalUnitTypeInner >= 32 && nalUnitTypeInner != 40) {
          if (sampleReaderFinal.readingSample && !sampleReaderFinal.readingPrefix) {
            if (hasOutputFormat2Final) {
              sampleReaderFinal.outputSample(bytesWrittenPastPosition);
            }
            sampleReaderFinal.readingSample = false;
          }
          if (nalUnitTypeInner <= 35 || nalUnitTypeInner == 39) {
            sampleReaderFinal.isFirstPrefixNalUnit = !sampleReaderFinal.readingPrefix;
            sampleReaderFinal.readingPrefix = true;
          }
        }

        // Only types 16 to 21 mark the unit as carrying keyframe data.
        if ((nalUnitTypeInner >= 16 && nalUnitTypeInner <= 21)) {
          sampleReaderFinal.nalUnitHasKeyframeData = true;
        } else {
          sampleReaderFinal.nalUnitHasKeyframeData = false;
        }

        // The first-slice flag is searched for in keyframe units and in types 0 to 9, and every
        // other type clears the search.
        if (!sampleReaderFinal.nalUnitHasKeyframeData && nalUnitTypeInner > 9) {
          sampleReaderFinal.lookingForFirstSliceFlag = false;
        } else {
          sampleReaderFinal.lookingForFirstSliceFlag = true;
        }

        // The parameter-set buffers learn each new unit's type only until the format exists, while
        // the SEI buffers always do.
        if (!hasOutputFormat2Final) {
          vpsBuffer.startNalUnit(nalUnitTypeInner);
          spsBuffer.startNalUnit(nalUnitTypeInner);
          ppsBuffer.startNalUnit(nalUnitTypeInner);
        }
        prefixSeiBuffer.startNalUnit(nalUnitTypeInner);
        suffixSeiBuffer.startNalUnit(nalUnitTypeInner);
        offset = bufferOffset;
      }
    }
  }

  public void appendToBuffers(byte[] data, int offset, int limit) {

    SampleReader sampleReader = this.sampleReader;
    // When the index offset + 2 minus nalUnitBytesRead is below limit, the top bit of that byte
    // sets isFirstSlice; otherwise the chunk length is added to nalUnitBytesRead and the check
    // waits for more data.
    if (sampleReader.lookingForFirstSliceFlag) {
      int absoluteIndex = sampleReader.nalUnitBytesRead;
      int absoluteDataOffset = offset + 2;
      int headerDataRemaining = absoluteDataOffset - absoluteIndex;
      if (headerDataRemaining < limit) {
        sampleReader.isFirstSlice = (data[headerDataRemaining] & 0x80) != 0;
        sampleReader.lookingForFirstSliceFlag = false;
      } else {
        sampleReader.nalUnitBytesRead = absoluteIndex + (limit - offset);
      }
    }

    boolean hasOutputFormat2 = hasOutputFormat;

    // Parameter-set buffers receive bytes only before the format exists, while both SEI buffers
    // always receive them.
    if (!hasOutputFormat2) {
      vpsBuffer.appendToNalUnit(data, offset, limit);
      spsBuffer.appendToNalUnit(data, offset, limit);

      NalUnitBuffer ppsBuffer = this.ppsBuffer;
      ppsBuffer.appendToNalUnit(data, offset, limit);
    }

    prefixSeiBuffer.appendToNalUnit(data, offset, limit);
    suffixSeiBuffer.appendToNalUnit(data, offset, limit);
  }

  @Override
  public void packetFinished(boolean isEncrypted) {
    Checks.checkNotNull(output);

    // For encrypted packets, the adjuster is flushed to size 0, the open sample is written up to
    // totalBytesRead, and an empty sample is emitted at the new position before reading stops.
    if (isEncrypted) {
      TimestampAdjuster timestampAdjuster = (TimestampAdjuster) parentReader.timestampAdjuster;
      timestampAdjuster.flushToSize(0);
      SampleReader sampleReader = this.sampleReader;
      long nalUnitLength = totalBytesRead;

      sampleReader.sampleIsKeyframe = sampleReader.nalUnitHasKeyframeData;

      // Bytes of the current unit read so far, so 5000 read in total with the unit starting at
      // 4800 gives 200.
      int nalUnitDataRead = (int) (nalUnitLength - sampleReader.nalUnitStartPosition);
      sampleReader.outputSample(nalUnitDataRead);
      sampleReader.samplePosition = sampleReader.nalUnitStartPosition;
      sampleReader.nalUnitStartPosition = nalUnitLength;
      sampleReader.outputSample(0);
      sampleReader.readingSample = false;
    }

  }
}
